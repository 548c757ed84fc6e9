/*
 * Draws its text in white at a fixed scaled size, rotated -45 degrees about the canvas origin and
 * translated back into the visible area. The transform is undone after drawing.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.DisplayUtil;

public class TextViewOblique extends TextView {
    int rotation = -45;
    int offset = DisplayUtil.scaleSize(3);
    
    
    public TextViewOblique(Context context) {
        super(context);
    }

    public TextViewOblique(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewOblique(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotation != 0) {
            canvas.rotate(this.rotation);
            // With width 100, left 0 and offset 6 this is translate(-31, 56); width/4 is integer
            // division.
            canvas.translate(-(this.getWidth()/4 + offset), (this.getWidth() + this.getLeft())/2 + offset);
        }
        String text = this.getText() != null ? this.getText().toString() : "";
        float x = (float) this.getLeft();
        float y = (float) this.getTop();
        TextPaint textPaint = this.getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The size and colour are set on every draw, replacing any set in XML.
        textPaint.setTextSize(DisplayUtil.scaleSize(12));
        canvas.drawText(text, x, y, getPaint());
        if (rotation != 0) {
            // Undoes the translate first and then the rotation, the reverse of the order applied,
            // which returns the canvas to its earlier transform.
            canvas.translate(this.getWidth()/4 + offset, -((this.getWidth() + this.getLeft())/2 + offset));
            canvas.rotate(-this.rotation);
        }
        
    }

}

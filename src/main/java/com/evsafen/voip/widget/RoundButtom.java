/*
 * Builds a rounded button from an inflated layout that holds an icon and a text, filled in from
 * styled attributes, and changes its background and icon tint when enabled changes. The
 * constructor reads the attributes and inflates the content into this layout. setEnabled works
 * only on the views found there, so it needs the constructor to have finished. Touches go to a
 * RoundButtonTouchListener built with this view.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.ResourceUtils;
import unnamed.RoundButtonTouchListener;
import unnamed.StyleableAttrs;

public class RoundButtom extends LinearLayout {

    Context context = null;

    String text = null;

    public int iconResId = 0;

    public int disabledIconResId = 0;

    public int textColorResId = R.color.info_tag_color;
    
    public int backgroundColorResId = R.color.white;
    
    public boolean enabled = true;

    public ActionCallback callback = null;

    public View rootView;

    public TextView textView;

    public ImageView iconView;
    
    public boolean backgroundLocked = false;

    OnTouchListener touchListener = new RoundButtonTouchListener(this);

    
    public RoundButtom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attribute indices as used here: 0 text, 1 disabled icon, 2 icon, 3 background colour, 4
        // text colour. The two colours fall back to info_tag_color and white.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ATTRS);
        CharSequence text = typedArray.getText(0);
        this.text = text == null ? "" : text.toString();
        this.iconResId = typedArray.getResourceId(2, 0);
        this.disabledIconResId = typedArray.getResourceId(1, 0);
        this.textColorResId = typedArray.getResourceId(4, R.color.info_tag_color);
        this.backgroundColorResId = typedArray.getResourceId(3, R.color.white);
        // rootView is still null during construction. An inflate with attachToRoot true returns
        // the root, so rootView is this layout itself, and the LinearLayout cast holds.
        if (rootView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.widgetview_round_button, this, true);
            rootView.setBackgroundResource(R.drawable.rounded_edittext_bg);
            ((LinearLayout) rootView).setGravity(Gravity.CENTER);
            textView = (TextView) rootView.findViewById(R.id.widgetview_round_button_text);
            iconView = (ImageView) rootView.findViewById(R.id.widgetview_round_button_ico);
            rootView.setOnTouchListener(touchListener);
            // A null text becomes an empty string; the fields written back get the values just
            // read.
            String buttonText = this.text == null ? "" : this.text;
            int icon = this.iconResId;
            int disabledIcon = this.disabledIconResId;
            iconView.setImageResource(icon);
            textView.setText(buttonText);
            this.iconResId = icon;
            this.disabledIconResId = disabledIcon;
            this.text = buttonText;
        }
    }

    
    
    /**
     * Reports this class's own flag rather than the framework View state.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }



    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only this field and the visuals change.
        this.enabled = enabled; 
        if (this.enabled) {
            // backgroundLocked keeps whatever background was set from outside in both states.
            if (!this.backgroundLocked) {
                rootView.setBackgroundResource(R.drawable.rounded_edittext_bg);
            }
            iconView.setImageResource(iconResId);
        } else {
            if (!this.backgroundLocked) {
                rootView.setBackgroundResource(R.drawable.rounded_edittext_not_bg);
            }
            ImageView icon = this.iconView;
            // A fresh drawable is loaded from iconResId and greyed out, rather than loading
            // disabledIconResId.
            Drawable drawable = ResourceUtils.getDrawable(iconResId);
            if (drawable != null) {
                // 禁用状态下图标显示为灰色
                drawable.mutate();
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0.0F);
                drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
            // If no drawable was found, null clears the icon.
            icon.setImageDrawable(drawable);
        }
    }

}

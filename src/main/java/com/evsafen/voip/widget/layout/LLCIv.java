/*
 * Draws a vertical letter index: an optional top icon, the letters A to Z and a trailing '#',
 * spaced layoutConfig.itemSize pixels apart. On the first draw it sizes the slots from
 * layoutConfig.height and renders a plain copy of the strip into cacheBitmap. Later draws either
 * copy that bitmap when useCache is set, or redraw live, marking selectedLetter with a focus
 * bitmap and white text. layoutConfig must be assigned before the first draw, and cacheBitmap is
 * built only once, so later size changes do not rebuild it.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvibex.call.R;

import unnamed.DisplayUtil;
import unnamed.ImageUtils;
import unnamed.LetterIndexView;
import unnamed.ResourceUtils;

public class LLCIv extends ImageView {
    /**
     * When true, onDraw shows the plain cached strip, with no focus marker.
     */
    public boolean useCache;
    public Bitmap cacheBitmap;
    public LetterIndexView layoutConfig;
    public Bitmap focusBitmap;
    public Bitmap selectedBitmap;
    public Bitmap normalBitmap;
    int letterPadding;
    Paint defaultPaint;
    /**
     * Character code compared against each slot's code; '*' selects the top icon slot.
     */
    public char selectedLetter;
    /**
     * Initialised from DisplayUtil.screenHeight; thresholds on this value pick the font size in
     * drawLetters and the slot size in onDraw.
     */
    public int screenWidth;

    public LLCIv(Context context){
        super(context);
        this.useCache = false;
        this.cacheBitmap = null;
        this.layoutConfig = null;
        this.focusBitmap = null;
        this.selectedBitmap = null;
        this.normalBitmap = null;
        this.letterPadding = DisplayUtil.scaleSize(2);
        this.defaultPaint = null;
        this.selectedLetter = '*';
        this.screenWidth = DisplayUtil.screenHeight;
    }

    public LLCIv(Context context, AttributeSet set){
        super(context, set);
        this.useCache = false;
        this.cacheBitmap = null;
        this.layoutConfig = null;
        this.focusBitmap = null;
        this.selectedBitmap = null;
        this.normalBitmap = null;
        this.letterPadding = DisplayUtil.scaleSize(2);
        this.defaultPaint = null;
        this.selectedLetter = '*';
        this.screenWidth = DisplayUtil.screenHeight;
    }

    /**
     * Reloads the focus bitmap whenever it is missing or recycled, so callers always get a bitmap
     * they can draw.
     */
    private Bitmap getFocusBitmap(){
        if(ImageUtils.isNullOrRecycled(this.focusBitmap)){
            this.focusBitmap = ResourceUtils.getBitmap(R.drawable.widgetview_scroll_select_foucs_ico);
        }
        Bitmap bitmap = this.focusBitmap;
        return bitmap;
    }

    /**
     * With forCache set, every slot draws as unselected and the top icon uses its normal image.
     * cacheBitmap must already exist, because its width is used to centre each item.
     */
    private void drawLetters(Canvas canvas, Paint paint, boolean forCache){
        // The width of 'A' is measured before the text size is set below, so it reflects the
        // paint's earlier size. It centres every glyph and also serves as the top icon's y offset.
        float letterWidth = paint.measureText("A");
        float fontSize;
        if(screenWidth < 640){
            fontSize = DisplayUtil.dpToPx(9.0F);
        }else{
            fontSize = DisplayUtil.dpToPx(10.5F);
        }
        paint.setTextSize(fontSize);
        float y = 0.0F;
        if(this.layoutConfig.upperCase){
            Bitmap iconBitmap;
            if(forCache || '*' != this.selectedLetter){
                if(ImageUtils.isNullOrRecycled(this.normalBitmap)){
                    this.normalBitmap = ResourceUtils.getBitmap(R.drawable.widgetview_listletter_change_coller_ico);
                }
                iconBitmap = this.normalBitmap;
            }else{
                if(ImageUtils.isNullOrRecycled(this.selectedBitmap)){
                    this.selectedBitmap = ResourceUtils.getBitmap(R.drawable.widgetview_listletter_change_coller_ico_sel);
                }
                iconBitmap = this.selectedBitmap;
            }
            // The top slot uses code 42 ('*') with top set to true, so any focus marker is drawn
            // downward from half the icon's height instead of ending at a baseline.
            drawLetter(forCache, canvas, paint, 42, iconBitmap.getHeight() / 2, true);
            canvas.drawBitmap(iconBitmap, (cacheBitmap.getWidth() - iconBitmap.getWidth()) / 2, letterWidth, paint);
            // Moves the letters down one slot, so A's baseline sits at two slots instead of one.
            y = y + this.layoutConfig.itemSize;
        }
        for(int i = 65;i <= 90;i++){
            // y advances before each draw, so it is the text baseline: with itemSize 20 and no top
            // icon, A sits at 20, Z at 520 and '#' at 540.
            y += (float)this.layoutConfig.itemSize;
            float letterY = y;
            if(drawLetter(forCache, canvas, paint, i, letterY, false)){
                // The selected letter is white and the others are the default gray; the colour
                // stays on the shared paint for later draws.
                paint.setColor(-1);
            }else{
                paint.setColor(-7829368);
            }
            String letter = String.valueOf((char)i);
            canvas.drawText(letter, (cacheBitmap.getWidth() - letterWidth) / 2.0F, letterY, paint);
        }
        y = y + this.layoutConfig.itemSize;
        if(drawLetter(forCache, canvas, paint, 35, y, false)){
            paint.setColor(-1);
        }else{
            paint.setColor(-7829368);
        }
        canvas.drawText("#", (cacheBitmap.getWidth() - letterWidth) / 2.0F, y, paint);
    }

    // Draws the focus marker behind the selected letter; returns whether the letter is selected
    private boolean drawLetter(boolean forCache, Canvas canvas, Paint paint, int n, float y, boolean top){
        boolean bool = true;
        if((forCache) || (n != this.selectedLetter)){
            bool = false;
        }else{
            // Without top, the marker's bottom sits letterPadding below the baseline y, so it
            // surrounds the glyph drawn above that line.
            canvas.drawBitmap(getFocusBitmap(), (cacheBitmap.getWidth() - getFocusBitmap().getWidth()) / 2, !top ? y - getFocusBitmap().getHeight() + letterPadding : y, paint);
        }
        return bool;
    }

    /**
     * Created once and shared by cached and live drawing, so colour and text size set during
     * drawing carry over to the next draw.
     */
    private Paint getDefaultPaint(){
        if(this.defaultPaint == null){
            this.defaultPaint = new Paint();
            this.defaultPaint.setColor(-7829368);
            this.defaultPaint.setAntiAlias(true);
            this.defaultPaint.setTypeface(Typeface.DEFAULT);
        }
        Paint paint = this.defaultPaint;
        return paint;
    }

    protected void onDraw(Canvas canvas){
        if(cacheBitmap == null){
            // Slot count is 26 letters plus '#', and one more when the top icon is shown.
            if(layoutConfig.upperCase){
                layoutConfig.letterCount = 28;
            }else{
                layoutConfig.letterCount = 27;
            }
            int i;
            // Worked example with height 560 and 28 slots: 560/28 = 20. At or below 640 this
            // becomes 21; from 641 to 1000 it stays 20. Above 1000 it is 20 - (20 - 560/29)/2 = 20
            // - (20 - 19)/2 = 20 with integer division, while a height of 1400 gives 50 - (50 -
            // 48)/2 = 49.
            if(screenWidth <= 800){
                int itemSize = layoutConfig.height / layoutConfig.letterCount;
                i = itemSize;
                if(screenWidth <= 640){
                    i = itemSize + 1;
                }
            }else{
                int itemSize = layoutConfig.height / layoutConfig.letterCount;
                i = itemSize;
                if(screenWidth > 1000){
                    i = itemSize - (itemSize - layoutConfig.height / (layoutConfig.letterCount + 1)) / 2;
                }
            }
            layoutConfig.itemSize = i;
            // The cache uses the view's width at the first draw and layoutConfig.height, and is
            // drawn with forCache set, so no selection ever appears in it.
            cacheBitmap = Bitmap.createBitmap(getWidth(), layoutConfig.height, Bitmap.Config.ARGB_8888);
            Canvas cacheCanvas = new Canvas(cacheBitmap);
            cacheCanvas.save();
            drawLetters(cacheCanvas, getDefaultPaint(), true);
            cacheCanvas.restore();
        }
        if((useCache)){
            canvas.drawBitmap(cacheBitmap, 0.0f, 0.0f, getDefaultPaint());
        }else{
            drawLetters(canvas, getDefaultPaint(), false);
        }
        // The ImageView's own drawable, if any, is painted after the strip and so lies over it.
        super.onDraw(canvas);
    }
}

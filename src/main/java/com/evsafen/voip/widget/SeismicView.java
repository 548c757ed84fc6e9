/*
 * Draws expanding, fading circles centred in the view as a pulse. alphas and radii are parallel
 * lists, and index i in each describes one circle. Every onDraw advances each circle by one step
 * while running is true and queues a SeismicRedrawTask after interval milliseconds.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.SeismicRedrawTask;

public class SeismicView extends View {
    public int maxRadius = 160;//最大半径
    public int startRadius = 0;//开始半径
    private int startAlpha = 135;
    /**
     * Computed once from the initial 160, giving 80. A later assignment to maxRadius does not
     * change it.
     */
    public int midRadius = maxRadius / 2;
    public int interval;
    private Paint paint;
    boolean running = false;
    private List alphas = new ArrayList();
    public List radii = new ArrayList();
    
    public SeismicView(Context context) {
        super(context);
        init();
    }
    
    public SeismicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public SeismicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        alphas.add(startAlpha);
        radii.add(startRadius);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);
        
        for (int i = 0; i < alphas.size(); i++) {
			int alpha = (Integer) alphas.get(i);
            int radius = (Integer) radii.get(i);
            paint.setAlpha(alpha);
            canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);

            // Each running frame adds 1 to the radius and takes 2 from the alpha while the alpha
            // is above 1. From 135 the alpha reaches 1 after 67 frames, and the circle keeps
            // growing at alpha 1 until it reaches maxRadius.
            if (running && alpha > 0 && radius < maxRadius) {
				if (alpha > 1) {
					alphas.set(i, alpha - 2);
				}
				radii.set(i, radius + 1);
            }
        }
        
        // A new circle starts when the newest one reaches exactly midRadius, which is every 80
        // frames with the defaults.
        if(running && (Integer) radii.get(radii.size()-1) == midRadius){
            alphas.add(startAlpha);
            radii.add(startRadius);
        }
        
        // A third circle removes the oldest, so at most two remain after each running frame.
        if(running && radii.size() == 3) {
            radii.remove(0);
            alphas.remove(0);
        }
        postDelayed(new SeismicRedrawTask(this), interval);
    }
}

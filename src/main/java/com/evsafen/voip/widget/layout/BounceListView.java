/*
 * Extends ListView so that each touch event goes to a gesture detector whose listener is given
 * this view, is reported to an optional callback, and then snaps the list back to its top with a
 * one-second slide before normal list handling runs. The touching flag records whether the
 * detector consumed the last event. Static accessors let code holding a reference read or write
 * the private anchor and offset values and the touch flag.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import unnamed.ActionCallback;
import unnamed.BounceScrollListener;

public class BounceListView extends ListView {
    private int anchorY;
    private int bounceOffset;
    private Context context;
    /**
     * Built in each constructor around a BounceScrollListener that receives this view, so the
     * listener can reach the view's state while the detector runs.
     */
    GestureDetector gestureDetector;
    public ActionCallback bounceListener;
    private boolean touching;
    /**
     * Reset to 0 at the start of each dispatch; if it is 1 by the time the detector returns, the
     * callback gets action code 0, and any other value gives code 1.
     */
    public int touchState;

    public BounceListView(Context context){
        super(context);
        this.touching = false;
        this.touchState = 0;
        this.gestureDetector = new GestureDetector(new BounceScrollListener(this));
        this.context = context;
        // A zero cache colour hint means the list's scrolling cache is drawn without a solid
        // background colour; the other constructors do the same.
        setCacheColorHint(0);
    }

    public BounceListView(Context context, AttributeSet set){
        super(context, set);
        this.touching = false;
        this.touchState = 0;
        this.gestureDetector = new GestureDetector(new BounceScrollListener(this));
        this.context = context;
        setCacheColorHint(0);
    }

    public BounceListView(Context context, AttributeSet set, int i){
        super(context, set, i);
        this.touching = false;
        this.touchState = 0;
        this.gestureDetector = new GestureDetector(new BounceScrollListener(this));
        this.context = context;
        setCacheColorHint(0);
    }

    /**
     * Each static accessor acts on the instance passed in, and each setter returns the value it
     * stored.
     */
    public static int setBounceOffset(BounceListView view, int offset){
        view.bounceOffset = offset;
        return offset;
    }

    public static boolean isTouching(BounceListView view){
        boolean result = view.touching;
        return result;
    }

    public static int getBounceOffset(BounceListView view){
        int i = view.bounceOffset;
        return i;
    }

    public static int setAnchorY(BounceListView view, int anchorY){
        view.anchorY = anchorY;
        return anchorY;
    }

    public static int getAnchorY(BounceListView view){
        int i = view.anchorY;
        return i;
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent){
        this.touchState = 0;
        int i = motionEvent.getAction();
        if(i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL){
            if(this.touching){
                this.touching = false;
            }
        }
        // If the detector does not handle the event, the touching flag is cleared and no callback
        // fires. If it does, the callback gets the action code and the flag is set, which
        // overrides the reset made above on ACTION_UP or ACTION_CANCEL.
        if(!gestureDetector.onTouchEvent(motionEvent)){
            this.touching = false;
        }else{
            if(this.bounceListener != null){
                int j;
                ActionCallback callback = this.bounceListener;
                if(this.touchState == 1){
                    j = 0;
                }else{
                    j = 1;
                }
                callback.onAction(j, this);
            }
            this.touching = true;
        }
        // Animate the list back from its current offset to the top
        Rect visibleRect = new Rect();
        getLocalVisibleRect(visibleRect);
        // The slide starts at minus the visible rect's top. If the top 120 px are scrolled out of
        // view, the content is first drawn 120 px higher and moves down to rest over one second,
        // while scrollTo resets the view's own scroll so the end state matches.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, -visibleRect.top, 0.0F);
        animation.setDuration(1000L);
        startAnimation(animation);
        scrollTo(0, 0);
        // The list's own scrolling and click handling still receive every event after this work.
        return super.dispatchTouchEvent(motionEvent);
    }
}

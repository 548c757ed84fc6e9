/*
 * Inflates a turntable layout into this LinearLayout and wires its pointer image and wait button
 * to click listeners built with this view. A spin begins through startSpin, which sets the
 * spinning flag under a lock and runs a TaskRunner carrying the TurntableRequestCallback. The
 * handler and animation listener made in the constructors are held here and read back through
 * static accessors. Those accessors let outside code read or write private fields such as the
 * result and rotation indexes, the enabled flag, the lights and the host context.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.PayCallback;
import unnamed.TaskRunner;
import unnamed.TurntableAnimationListener;
import unnamed.TurntableClickListener;
import unnamed.TurntableHandler;
import unnamed.TurntableRequestCallback;
import unnamed.TurntableStartListener;

public class LuckyTurntable extends LinearLayout {
    LayoutInflater inflater;
    public String text;
    public ImageView pointer;
    public Button netWaitButton;
    private ImageView light1;
    private ImageView light2;
    private Context context;
    public ActionCallback listener;
    private boolean enabled;
    private int selectedIndex;
    public int resultIndex;
    private int rotationIndex;
    /**
     * Typed as Object but assigned Boolean values; spinning is read with a Boolean cast, so it
     * must keep holding a Boolean.
     */
    public Object lock;
    public Object spinning;
    PayCallback callback;
    private Handler handler;
    private Animation.AnimationListener animationListener;

    public LuckyTurntable(Context context) {
        super(context);
        this.listener = null;
        this.enabled = true;
        this.selectedIndex = -1;
        this.resultIndex = 0;
        this.rotationIndex = 0;
        this.lock = false;
        this.spinning = false;
        // The callback, handler and animation listener are each built with this view. Context is
        // stored before initViews because inflation reads it.
        this.callback = new TurntableRequestCallback(this);
        this.handler = new TurntableHandler(this);
        this.animationListener = new TurntableAnimationListener(this);
        this.context = context;
        initViews();
    }

    public LuckyTurntable(Context context, AttributeSet attrs){
        super(context, attrs);
        this.listener = null;
        this.enabled = true;
        this.selectedIndex = -1;
        this.resultIndex = 0;
        this.rotationIndex = 0;
        this.lock = false;
        this.spinning = false;
        this.callback = new TurntableRequestCallback(this);
        this.handler = new TurntableHandler(this);
        this.animationListener = new TurntableAnimationListener(this);
        this.context = context;
        initViews();
    }

    public static int getResultIndex(LuckyTurntable turntable){
        return turntable.resultIndex;
    }

    /**
     * Each setter returns the value it stores.
     */
    public static int setRotationIndex(LuckyTurntable turntable, int index){
        turntable.rotationIndex = index;
        return index;
    }

    public static Context getHostContext(LuckyTurntable turntable)
    {
        return turntable.context;
    }

    public static Animation.AnimationListener getAnimationListener(LuckyTurntable turntable)
    {
        return turntable.animationListener;
    }

    public static ImageView getPointer(LuckyTurntable turntable)
    {
        return turntable.pointer;
    }

    // Starts the request only once while a spin is already running
    public static void startSpin(LuckyTurntable turntable){
        // The test and the set of spinning share one synchronized block, so two callers racing
        // here start at most one TaskRunner. Once spinning is true, further calls return at once;
        // nothing in this method sets it back to false.
        synchronized(turntable.lock){
            if((Boolean)turntable.spinning){
                return;
            }
            turntable.spinning = true;
        }
        // The request runs outside the lock, and its result goes to the callback passed in here.
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.setCallback(turntable.callback);
        taskRunner.start();
    }

    public static Handler getMessageHandler(LuckyTurntable turntable){
        return turntable.handler;
    }

    public static boolean isEnabledFlag(LuckyTurntable turntable){
        return turntable.enabled;
    }

    public static boolean setEnabledFlag(LuckyTurntable turntable, boolean flag){
        turntable.enabled = flag;
        return flag;
    }

    public static int getRotationIndex(LuckyTurntable turntable){
        return turntable.rotationIndex;
    }

    public static ImageView getLight1(LuckyTurntable turntable){
        return turntable.light1;
    }

    public static ImageView getLight2(LuckyTurntable turntable){
        return turntable.light2;
    }

    public static Button getNetWaitButton(LuckyTurntable turntable){
        return turntable.netWaitButton;
    }

    private void initViews(){
        if(inflater == null){
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.widgetview_lucky_turntable, this, true);
        this.light1 = (ImageView)findViewById(R.id.widgetview_luck_light1);
        this.light2 = (ImageView)findViewById(R.id.widgetview_luck_light2);
        this.pointer = (ImageView)findViewById(R.id.widgetview_luck_point);
        this.netWaitButton = (Button)findViewById(R.id.widgetview_luck_netwait);
        // The pointer and the wait button get separate listeners, both built with this view.
        this.pointer.setOnClickListener(new TurntableClickListener(this));
        this.netWaitButton.setOnClickListener(new TurntableStartListener(this));
    }
}

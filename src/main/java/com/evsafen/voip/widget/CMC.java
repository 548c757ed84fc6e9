/*
 * Call-control panel of the call screen. Once the layout is inflated, onFinishInflate binds the
 * number, tip, mute, handsfree and keyboard views and hangs the four touch listener objects, each
 * built with this panel, on its buttons. setCallState switches between two button layouts,
 * updateHandsfreeState repaints from the AudioRouter singleton, and toggleKeyboard flips
 * keyboardOn and reports it. Actions go out through the optional ActionCallback via
 * notifyListener, and static accessors hand the bound views to outside code.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.AudioRouter;
import unnamed.ButtonTouchListener;
import unnamed.CallViewRefresher;
import unnamed.HandsfreeTouchListener;
import unnamed.KeypadTouchListener;
import unnamed.MuteTouchListener;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

public class CMC extends LinearLayout {
	public LinearLayout keypadLayout, keypadLayoutAlt, keypadToggleLayout;
	public LinearLayout callButtonsLeft;
	public LinearLayout callButtonsRight;
	public TextView callStateText,numberText,callbackTipText;
	public ImageView handsfreeIcon;
	public TextView handsfreeText; 
	public ImageView keyboardIcon;
	public TextView keyboardText;
	public LinearLayout speakerLayout;
	public LinearLayout speakerLayoutAlt;
	public ImageView muteIcon;
	public TextView muteText;
	
	public Context context;
	public View contentView=null;
	/**
	 * Holds the last state passed to setCallState; 1 selects the keypad layout and any other value
	 * selects the button layout.
	 */
	public int callState=0;
	public boolean keyboardOn=false;
	/**
	 * Optional; while it is null, notifyListener drops every action.
	 */
	public ActionCallback listener=null;
	boolean unusedFlag=false;
	private AnimationDrawable animationDrawable=null;
	
	public CMC(Context context) {
		super(context);
		this.context=context;
	}
	
	public CMC(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public static AnimationDrawable getAnimationDrawable(CMC dc){
		return dc.animationDrawable;
	}
	private void notifyListener(int action,Object param){
		if (listener!=null){
			listener.onAction(action, param);
		}
	}
	/**
	 * Static form of notifyListener, for code that holds a panel but cannot call its private
	 * method.
	 */
	public static void notifyListener(CMC dc,int action,Object param){
		dc.notifyListener(action, param);
	}
	Runnable animationRunnable=new CallViewRefresher(this);
	public static TextView getMuteText(CMC dc){
		return dc.muteText;
	}
	public static ImageView getMuteIcon(CMC dc){
		return dc.muteIcon;
	}
	public static TextView getHandsfreeText(CMC dc){
		return dc.handsfreeText;
	}
	public static ImageView getHandsfreeIcon(CMC dc){
		return dc.handsfreeIcon;
	}
	public static TextView getKeyboardText(CMC dc){
		return dc.keyboardText;
	}
	public static ImageView getKeyboardIcon(CMC dc){
		return dc.keyboardIcon;
	}
	/**
	 * Only the text color and icon follow AudioRouter.inCall; this method changes no audio
	 * routing.
	 */
	public final void updateHandsfreeState(){
		AudioRouter ar=AudioRouter.getInstance();
		if (ar.inCall){
			handsfreeText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
			handsfreeIcon.setImageResource(R.drawable.calling_handsfree_ico_sel);	
		}else{
			handsfreeText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_default_text));
			handsfreeIcon.setImageResource(R.drawable.calling_handsfree_ico);
		}	
	}
	/**
	 * Example: setCallState(1) shows keypadLayout and keypadToggleLayout and hides callButtonsLeft
	 * and keypadLayoutAlt, while setCallState(0) or any other value does the opposite. The views
	 * must already have been bound by onFinishInflate.
	 */
	public final void setCallState(int state){
		this.callState=state;
		if (state!=1){
			keypadLayout.setVisibility(View.GONE);
			callButtonsLeft.setVisibility(View.VISIBLE);
			keypadToggleLayout.setVisibility(View.GONE);
			keypadLayoutAlt.setVisibility(View.VISIBLE);
		}else{
			callButtonsLeft.setVisibility(View.GONE);
			keypadLayout.setVisibility(View.VISIBLE);
			keypadToggleLayout.setVisibility(View.VISIBLE);
			keypadLayoutAlt.setVisibility(View.GONE);
		}	
	}
	/**
	 * A null or empty number clears the text. Passing false for the tip leaves a tip shown by an
	 * earlier call still visible.
	 */
	public final void setNumberDisplay(String phoneNumber,boolean showCallbackTip){
		if (!StringUtil.isEmpty(phoneNumber)){
			numberText.setText(phoneNumber);
		}else{
			numberText.setText("");
		}
		if (showCallbackTip){
			callbackTipText.setText(R.string.calling_cols_callback_tip2);
			callbackTipText.setVisibility(View.VISIBLE);
		}
	}
	
	public final void toggleKeyboard(boolean toggle){
		// With toggle false, the current keyboardOn is repainted without being flipped.
		if (toggle) keyboardOn=!keyboardOn;
		if (keyboardOn){
			keyboardText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
			keyboardIcon.setImageResource(R.drawable.caling_keybord_ico_sel);	
		}else{
			keyboardText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_default_text));
			keyboardIcon.setImageResource(R.drawable.caling_keybord_ico);
		}
		// Sent on every call, whether or not the state flipped, with action 3 and the current
		// keyboardOn as a Boolean.
		this.notifyListener(3, keyboardOn);
	}
	
	/**
	 * Field initializers run during construction, so these listeners exist before onFinishInflate
	 * attaches them.
	 */
	public View.OnTouchListener muteTouchListener=new MuteTouchListener(this);
	public View.OnTouchListener keyboardTouchListener=new KeypadTouchListener(this);
	public View.OnTouchListener handsfreeTouchListener=new HandsfreeTouchListener(this);
	public View.OnTouchListener callTouchListener=new ButtonTouchListener(this);

	/**
	 * Binds the panel's views from the call screen's layout and gives each button its listener.
	 */
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Every id must exist in the inflated layout; the setters above dereference these fields
		// and only work after this point.
		keypadLayout=(LinearLayout)findViewById(R.id.ui_callmain_cols_callback_layout);
		keypadLayoutAlt=(LinearLayout)findViewById(R.id.ui_callmain_cols_hangup_layout);
		keypadToggleLayout=(LinearLayout)findViewById(R.id.ui_callmain_cols_callback_toggle);
		callButtonsLeft=(LinearLayout)findViewById(R.id.ui_callmain_cols_buttons);
		numberText=(TextView)findViewById(R.id.ui_callmain_cols_number);
		callbackTipText=(TextView)findViewById(R.id.ui_callmain_cols_callback_tip);
		muteIcon=(ImageView)findViewById(R.id.ui_callmain_cols_mute_ico);
		muteText=(TextView)findViewById(R.id.ui_callmain_cols_mute_text);
		handsfreeIcon=(ImageView)findViewById(R.id.ui_callmain_cols_handsfree_ico);
		handsfreeText=(TextView)findViewById(R.id.ui_callmain_cols_handsfree_text);
		keyboardIcon=(ImageView)findViewById(R.id.ui_callmain_cols_keyboard_ico);
		keyboardText=(TextView)findViewById(R.id.ui_callmain_cols_keyboard_text);
		findViewById(R.id.ui_callmain_cols_mute).setOnTouchListener(muteTouchListener);
		findViewById(R.id.ui_callmain_cols_handsfree).setOnTouchListener(handsfreeTouchListener);
		findViewById(R.id.ui_callmain_cols_keyboard).setOnTouchListener(keyboardTouchListener);
		// One ButtonTouchListener instance is shared by this view and the callback close button.
		findViewById(R.id.ui_callmain_cols_overlayout_zhebo).setOnTouchListener(callTouchListener);
		findViewById(R.id.ui_callmain_cols_callback_close).setOnTouchListener(callTouchListener);
	}
}

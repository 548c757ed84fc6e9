/*
 * Top area of the call screen, holding the photo, the name, message, hint and extra texts, and a
 * SeismicView, all bound by onFinishInflate. The animation is driven only through the view's
 * running flag: startSeismic sets it, and stopSeismic clears it and makes the view INVISIBLE.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ResourceUtils;
import unnamed.StringUtil;

public class CMT extends LinearLayout {
	public TextView titleText,messageText,hintText,extraText;
	public ImageView icon;
	public SeismicView seismicView;
	public Context context;
	public View contentView=null;
	public boolean textVisible=true;

	public CMT(Context context) {
		super(context);
		this.context=context;
	}
	
	public CMT(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	/**
	 * Does not restore visibility, so after stopSeismic the view stays INVISIBLE until the caller
	 * makes it visible again.
	 */
	public final void startSeismic(){
		seismicView.running=true;
	}
	public final void setTextVisibility(int visible){
		// INVISIBLE and GONE both record textVisible as false.
		textVisible=visible==View.VISIBLE;
		messageText.setVisibility(visible);
	}
	public final void setMessageText(String text){
		// Null or empty text clears the message.
		if (!StringUtil.isEmpty(text)){
			messageText.setText(text);
		}else{
			messageText.setText("");
		}
	}
	public final void setMessageTextRes(int strId){
		this.setMessageText(ResourceUtils.getString(strId));
	}
	public final void stopSeismic(){
		seismicView.running=false;
		seismicView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Binds the panel's views from the call screen's layout.
	 */
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		icon=(ImageView)findViewById(R.id.ui_callmain_top_photo);
		titleText=(TextView)findViewById(R.id.ui_callmain_top_name);
		extraText=(TextView)findViewById(R.id.ui_callmain_top_extra);
		messageText=(TextView)findViewById(R.id.ui_callmain_top_message);
		hintText=(TextView)findViewById(R.id.ui_callmain_top_hint);
		seismicView=(SeismicView)findViewById(R.id.ui_callmain_top_seismic);
	}
}

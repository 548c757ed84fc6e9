/*
 * Inflates its money layout into itself and keeps the TextView found there in the public moneyView
 * field for setting its text.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public class UserMoneyShowView extends LinearLayout {
	public TextView moneyView;
	public UserMoneyShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widgetview_usermoney_showview, this);
		moneyView = (TextView) findViewById(R.id.widgetview_usermoney_showview_money);
	}
	

}

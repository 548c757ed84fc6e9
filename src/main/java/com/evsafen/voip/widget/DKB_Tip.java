/*
 * A tip row for the dial keyboard, inflated from its own layout, with the row height set to the
 * same value as the main tab bar. Both constructors call initViews, which finds the left area,
 * input text, input area and right icon. It gives the left area, the input area and the right icon
 * one shared click listener, and gives the right icon a separate long-click listener.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.TipClickListener;
import unnamed.TipLongClickListener;

public class DKB_Tip extends LinearLayout {

	Context context = null;

	View rootView;

	LinearLayout leftLayout;

	TextView inputText;

	ImageView rightIcon;

	LinearLayout inputLayout;
	
	public ActionCallback callback = null;

	// shared by the left area, the input area and the right icon
	View.OnClickListener clickListener = new TipClickListener(this);

	public DKB_Tip(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public DKB_Tip(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.initViews();
	}

	private void initViews() {
		// The null check makes inflation run only once per instance. With attachToRoot set to
		// true, inflate returns this view itself, so rootView is simply a marker that setup is
		// done.
		if (this.rootView == null) {
			this.rootView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(
					R.layout.widgetview_dial_keyboard_tip, this, true);
			((LayoutParams) ((LinearLayout) this
					.findViewById(R.id.widgetview_dial_keyboard_tip_main)).getLayoutParams()).height = MainBarMenu
					.getBarHeight();
			this.leftLayout = (LinearLayout) this.findViewById(R.id.widgetview_dial_keyboard_tip_left);
			this.inputText = (TextView) this.findViewById(R.id.widgetview_dial_keyboard_tip_input);
			this.rightIcon = (ImageView) this.findViewById(R.id.widgetview_dial_keyboard_tip_right);
			this.inputLayout = (LinearLayout) this.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout);
			this.leftLayout.setOnClickListener(this.clickListener);
			this.inputLayout.setOnClickListener(this.clickListener);
			this.rightIcon.setOnClickListener(this.clickListener);
			// Only the right icon reacts to long presses; the other two areas handle taps only.
			this.rightIcon.setOnLongClickListener(new TipLongClickListener(this));
		}

	}

}

/*
 * Dial pad of digits 0 to 9 plus star and pound, inflated into itself from the dial keyboard
 * layout. initViews binds the keys and gives fourteen views one shared click listener and one
 * shared long-click listener, both built with this widget. Those views are the ten digit buttons
 * plus the star and pound buttons and their wrapper layouts. The XML constructor reads mode from
 * the first styleable attribute, and mode 2 calls setKeyImages to swap in the call-screen images
 * and grid backgrounds. listener is a public ActionCallback field left for callers to set.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.DialKeyClickListener;
import unnamed.DialKeyLongClickListener;
import unnamed.DialKeyboardStyleable;

public class DKB_Input extends LinearLayout {
	private ImageButton key0, key1, key2, key3, key4, key5, key6, key7, key8,
			key9;
	public ImageButton starKey;
	/**
	 * Star and pound each exist as a bare button and as a wrapper layout; visibility decides which
	 * one the user taps.
	 */
	public LinearLayout starLayout;
	private LinearLayout poundLayout;
	private ImageButton poundKey;
	Context context = null;
	public ActionCallback listener = null;
	View keyboardView;
	/**
	 * Read from XML with a default of 0; only 2 changes anything here.
	 */
	public int mode = 0;

	public DKB_Input(Context context) {
		super(context);
		this.context = context;
		// Without attributes, mode stays 0 and the default key images remain.
		this.initViews();
	}

	public DKB_Input(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Reads index 0 of DialKeyboardStyleable.attrs, giving 0 when the attribute is absent.
		TypedArray a = context.obtainStyledAttributes(attrs, DialKeyboardStyleable.attrs);
		this.mode = a.getInteger(0, 0);
		this.initViews();
		// Runs after initViews because the key fields are null until the layout is inflated.
		if (this.mode == 2) {
			this.setKeyImages();
		}
	}

	private void initViews() {

		// The null check makes inflation happen once; a later call does nothing.
		if (this.keyboardView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// With attachToRoot true the call returns this widget, so each lookup searches the
			// inflated keyboard.
			keyboardView = inflater.inflate(
					R.layout.widgetview_dial_keyboard, this, true);

			starKey = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_left));

			starLayout = ((LinearLayout) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_left_layout));

			poundLayout = ((LinearLayout) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_right_layout));

			poundKey = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_right));

			key0 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_0));// 0
			key1 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_1));// 1
			key2 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_2));// 2
			key3 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_3));// 3
			key4 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_4));// 4
			key5 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_5));// 5
			key6 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_6));// 6
			key7 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_7));// 7
			key8 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_8));// 8
			key9 = ((ImageButton) keyboardView
					.findViewById(R.id.widgetview_dial_keyboard_key_9));// 9

			// Star and pound get the listener on both the button and its wrapper, so a tap is
			// caught whichever one is visible.
			this.starKey.setOnClickListener(clickListener);
			this.starLayout.setOnClickListener(clickListener);
			this.poundKey.setOnClickListener(clickListener);
			this.poundLayout.setOnClickListener(clickListener);
			this.key0.setOnClickListener(clickListener);
			this.key1.setOnClickListener(clickListener);
			this.key2.setOnClickListener(clickListener);
			this.key3.setOnClickListener(clickListener);
			this.key4.setOnClickListener(clickListener);
			this.key5.setOnClickListener(clickListener);
			this.key6.setOnClickListener(clickListener);
			this.key7.setOnClickListener(clickListener);
			this.key8.setOnClickListener(clickListener);
			this.key9.setOnClickListener(clickListener);

			// The long-click listener covers the same fourteen views.
			this.starKey.setOnLongClickListener(longClickListener);
			this.starLayout.setOnLongClickListener(longClickListener);
			this.poundKey.setOnLongClickListener(longClickListener);
			this.poundLayout.setOnLongClickListener(longClickListener);
			this.key0.setOnLongClickListener(longClickListener);
			this.key1.setOnLongClickListener(longClickListener);
			this.key2.setOnLongClickListener(longClickListener);
			this.key3.setOnLongClickListener(longClickListener);
			this.key4.setOnLongClickListener(longClickListener);
			this.key5.setOnLongClickListener(longClickListener);
			this.key6.setOnLongClickListener(longClickListener);
			this.key7.setOnLongClickListener(longClickListener);
			this.key8.setOnLongClickListener(longClickListener);
			this.key9.setOnLongClickListener(longClickListener);

		}
	}

	/**
	 * Switches the keys to the call-screen images and sets each key's background by its place in
	 * the grid, then shows the bare star and pound buttons instead of their wrappers.
	 */
	public final void setKeyImages() {
		this.key0
				.setImageResource(R.drawable.widgetview_call_keyboard_key_0_bg);// 0
		this.key1
				.setImageResource(R.drawable.widgetview_call_keyboard_key_1_bg);// 1
		this.key2
				.setImageResource(R.drawable.widgetview_call_keyboard_key_2_bg);// 2
		this.key3
				.setImageResource(R.drawable.widgetview_call_keyboard_key_3_bg);// 3
		this.key4
				.setImageResource(R.drawable.widgetview_call_keyboard_key_4_bg);// 4
		this.key5
				.setImageResource(R.drawable.widgetview_call_keyboard_key_5_bg);// 5
		this.key6
				.setImageResource(R.drawable.widgetview_call_keyboard_key_6_bg);// 6
		this.key7
				.setImageResource(R.drawable.widgetview_call_keyboard_key_7_bg);// 7
		this.key8
				.setImageResource(R.drawable.widgetview_call_keyboard_key_8_bg);// 8
		this.key9
				.setImageResource(R.drawable.widgetview_call_keyboard_key_9_bg);// 9

		this.starKey
				.setImageResource(R.drawable.widgetview_call_keyboard_key_start_bg);// '*'

		this.poundKey
				.setImageResource(R.drawable.widgetview_call_keyboard_key_pound_bg);// '#'

		// Digits 1 to 3 take the top-row backgrounds, 4 to 9 share the middle ones, and star, 0
		// and pound take the bottom ones.
		this.key1
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_left);// 1
		this.key2
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_midd);// 2
		this.key3
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_right);// 3

		this.key4
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);// 4
		this.key5
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);// 5
		this.key6
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);// 6

		this.key7
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);// 7
		this.key8
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);// 8
		this.key9
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);// 9

		this.starKey
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_left);// '*'
		this.key0
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_midd);// 0
		this.poundKey
				.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_right);// '#'

		// After this, star taps land only on starKey, and pound stays the same way until
		// setPoundKeyVisible changes it.
		this.starLayout.setVisibility(GONE);

		this.starKey.setVisibility(VISIBLE);

		this.poundKey.setVisibility(VISIBLE);

		this.poundLayout.setVisibility(GONE);

	}

	/**
	 * Exactly one pound view ends up visible: true gives poundLayout GONE and poundKey VISIBLE,
	 * and false gives the reverse. Example: setPoundKeyVisible(false) hides the bare button and
	 * shows the wrapper.
	 */
	public final void setPoundKeyVisible(boolean gone) {
		this.poundLayout.setVisibility(gone ? View.GONE : View.VISIBLE);
		this.poundKey.setVisibility(gone ? View.VISIBLE : View.GONE);
	}

	/**
	 * Instance field initializers run after super() and before the constructor body, so this
	 * listener exists when the constructors call initViews.
	 */
	View.OnClickListener clickListener = new DialKeyClickListener(this);

	/**
	 * Built the same way, with this widget, before initViews attaches it.
	 */
	View.OnLongClickListener longClickListener = new DialKeyLongClickListener(
			this);

}

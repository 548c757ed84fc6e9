/*
 * A refresh bar that shows either a loading panel or an error panel with a retry button, inflated
 * from its own layout. Both constructors inflate the layout and look up the child views right
 * away, so every setter can be called as soon as the view is constructed. setRetryCallback stores
 * a callback and attaches a ProgressBarClickListener to the retry button. That listener can read
 * the callback through the static getRetryCallback. showLoading switches between the two panels,
 * and setBarVisibility shows or hides the whole bar.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvibex.call.R;

import unnamed.ActionCallback;
import unnamed.ProgressBarClickListener;

public class ProcessBarExt extends LinearLayout {

	public Context context = null;

	private LinearLayout rootLayout;

	private TextView messageText;

	private ProgressBar progressBar;

	private LinearLayout errorLayout;

	private LinearLayout loadLayout;

	TextView errorText;

	Button retryButton;

	private ActionCallback retryCallback;

	public ProcessBarExt(Context context) {
		super(context);
		this.context = context;
		this.initViews();
	}

	public ProcessBarExt(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.initViews();
	}

	/**
	 * Static access to the private callback, so code outside the class, such as the retry click
	 * listener, can reach it.
	 */
	public static ActionCallback getRetryCallback(ProcessBarExt bar) {
		return bar.retryCallback;
	}

	private void initViews() {
		((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_refreshbar,
				this, true);

		this.rootLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_main);

		// Most children are looked up under rootLayout, while the two panels are looked up from
		// this view. Both searches cover the same inflated tree.
		this.messageText = (TextView) this.rootLayout.findViewById(R.id.widgetview_refreshbar_text);

		this.progressBar = (ProgressBar) this.rootLayout.findViewById(R.id.widgetview_refreshbar_load);

		this.loadLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_load_layout);

		this.errorLayout = (LinearLayout) this.findViewById(R.id.widgetview_refreshbar_load_error_layout);

		this.errorText = (TextView) this.rootLayout.findViewById(R.id.widgetview_refreshbar_load_error_text);

		this.retryButton = (Button) this.rootLayout.findViewById(R.id.widgetview_refreshbar_load_error_try);
	}

	public final void setMessage(int message) {
		// TextView.setText(int) treats the value as a string resource id, not as a number to
		// display.
		this.messageText.setText(message);
	}

	public final void setRetryCallback(ActionCallback retryCallback) {
		this.retryCallback = retryCallback;
		// A null callback also removes the click listener, so retry taps do nothing instead of
		// reaching a stale callback.
		if (this.retryCallback != null) {
			this.retryButton.setOnClickListener(new ProgressBarClickListener(this));
		} else {
			this.retryButton.setOnClickListener(null);
		}
	}

	public final void showLoading(boolean loading) {
		// The two panels always swap: exactly one of them is visible after each call.
		if (loading) {
			this.loadLayout.setVisibility(View.VISIBLE);
			this.errorLayout.setVisibility(View.GONE);
		} else {
			this.loadLayout.setVisibility(View.GONE);
			this.errorLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void setBarVisibility(int visibility) {
		// Only the inner root layout changes visibility; this outer LinearLayout keeps its own
		// visibility.
		this.rootLayout.setVisibility(visibility);
	}
}

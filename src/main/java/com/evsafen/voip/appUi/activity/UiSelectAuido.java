/*
 * Shows the ui_view_thesony layout in a window without a title bar. Its list, index and flag
 * fields start out empty, at -1, at false and at true.
 */
package com.evsafen.voip.appUi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Dialogs;

public class UiSelectAuido extends Activity {
	private List audioList = new ArrayList();

	private List selectedList = new ArrayList();

	private int selectedIndex = -1;

	private int previousIndex = -1;

	boolean multiSelect = false;

	boolean enabled = true;

	Dialogs audioAdapter = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ui_view_thesony);
	}
}

/*
 * Shows an ad-wall layout whose title back button uses AdWallCloseListener. onCreate reads the
 * "type" extra; type 2 sets adWall to null and other types leave it unchanged.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

import unnamed.AdWallCloseListener;

public class ShowAdWall extends Activity {
	private Object adWall=null;	
	private LinearLayout layout=null;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_view_adwall);		
		layout = (LinearLayout) findViewById(R.id.ui_view_adwall_layout);		
		findViewById(R.id.view_title_back_button).setOnClickListener(new AdWallCloseListener(this));	
		switch(getIntent().getIntExtra("type", 0)){
		case 2 :
			adWall = null;
			break;
		}

	}
	
	int adType=-1;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and returns false, reporting the key as not handled.
		if ( keyCode==KeyEvent.KEYCODE_BACK ){
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
    protected void onPause() {
        super.onPause();
    }
	@Override
    protected void onResume() {
        super.onResume();
    }
    

	
}

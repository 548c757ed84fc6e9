/*
 * Ties the progress controls held in items to the activity lifecycle: each is shown in onStart,
 * hidden in onStop and finished in onDestroy.
 */
package com.evsafen.voip.widget.cropimage;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ProgressControl;

public class CropBaseActivity extends Activity{
	/**
	 * Raw list whose elements are cast to ProgressControl in onStart, onStop and onDestroy, so any
	 * other type added here fails with ClassCastException there.
	 */
	public final ArrayList items = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Iterator iter = items.iterator();
		while(iter.hasNext()){
			iter.next();
		}
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		Iterator iter = items.iterator();
		while(iter.hasNext()){
			ProgressControl i = (ProgressControl) iter.next();
			i.finish();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		Iterator iter = items.iterator();
		while(iter.hasNext()){
			ProgressControl i = (ProgressControl) iter.next();
			i.show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Iterator iter = items.iterator();
		while(iter.hasNext()){
			ProgressControl i = (ProgressControl) iter.next();
			i.hide();
		}
	}

}

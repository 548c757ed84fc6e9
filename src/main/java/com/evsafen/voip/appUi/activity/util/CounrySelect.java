/*
 * Country-code picker with a list, a letter index and an auto-complete search box. onCreate
 * creates an AppInfoList and starts a TaskRunner with indexListener as both callbacks, then builds
 * the adapter over that same list, so the list view and the search box share one adapter.
 * scrollToItem jumps to an entry found by prefix, and onLetterSelected jumps to a letter's section
 * and refreshes the index letters. finish clears the country list before closing.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pelvibex.call.R;

import unnamed.AppInfoList;
import unnamed.CountryLoadCallback;
import unnamed.CountrySelectAdapter;
import unnamed.CountrySelectCallback2;
import unnamed.CountrySelectCloseListener;
import unnamed.CountrySelectItemClickListener;
import unnamed.CountrySelectScrollListener;
import unnamed.SelectCallback;
import unnamed.LetterIndexView;
import unnamed.PayCallback;
import unnamed.TaskRunner;

public class CounrySelect extends Activity {

	private ListView listView;
	private AppInfoList countryList;
	private CountrySelectAdapter adapter;

	public boolean useDefault=false;
	/**
	 * Read from the "input" extra only when "default" is true; otherwise it stays false.
	 */
	public boolean inputMode=false;
	private FrameLayout container ;
	private LetterIndexView letterView =null;
	
	private int[] itemIds = { R.id.widgetiew_adapter_counry_select_item_name,
			R.id.widgetiew_adapter_counry_select_item_num,R.id.widgetiew_adapter_counry_select_item_letter,R.id.widgetiew_adapter_counry_select_item_ico};
	private AutoCompleteTextView searchInput ;
	public EditText searchEdit  = null;
	
	public char indexChar ='&';
	public boolean scrolling=false;
	
	AbsListView.OnScrollListener scrollListener =  new CountrySelectScrollListener(this);
	
	SelectCallback letterSelectListener = new CountrySelectCallback2(this);
	
	PayCallback indexListener = new CountryLoadCallback(this);
	
	public static CountrySelectAdapter getAdapter(CounrySelect counrySelect) {
		return counrySelect.adapter;
	}
	
	/**
	 * Does nothing while the adapter is not built or codeLen is negative; a position of -1 from
	 * indexOfPrefix leaves the current selection as it is.
	 */
	public static void scrollToItem(CounrySelect alertDialogActivity,String name,int codeLen){
		if(alertDialogActivity.adapter!=null){
			if(codeLen>=0){
				int position = alertDialogActivity.adapter.indexOfPrefix(codeLen, name);
				if(position!=-1){
					alertDialogActivity.listView.setSelection(position);	
				}
			}
		}
	}
	
	/**
	 * Acts only while scrolling is true, and letters must not be empty because its first char is
	 * read. A letter with no entry clears the index letters; selectedIndex gets the position
	 * either way, -1 included.
	 */
	public static void onLetterSelected(CounrySelect counrySelect,boolean scrolling,String letters){
		if(scrolling && counrySelect.adapter!=null){
			int position = counrySelect.adapter.indexOfLetter(letters.charAt(0));
			if(position!=-1){
				counrySelect.listView.setSelection(position);
				counrySelect.letterView.setLetters( counrySelect.adapter.buildSections(position,letters.charAt(0)));
			}else{
				counrySelect.letterView.setLetters(null);
			}
			counrySelect.letterView.selectedIndex = position;
		}

	}

	public static AppInfoList getCountryList(CounrySelect alertDialogActivity) {
		return alertDialogActivity.countryList;
	}
	
	public static LetterIndexView getLetterView(CounrySelect alertDialogActivity) {
		return alertDialogActivity.letterView;
	}

	public static ListView getListView(CounrySelect alertDialogActivity) {
		return alertDialogActivity.listView;
	}
	

	@Override
	public void finish() {	
		// Clears the list the adapter was built on before the activity closes.
		if(countryList!=null)countryList.clear();
		super.finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_activity_counry_select);
		useDefault=getIntent().getBooleanExtra("default", false);
		if(useDefault){
			inputMode=getIntent().getBooleanExtra("input", false);
		}
		
		countryList = new AppInfoList(80);
		// indexListener serves as both callbacks; the runner starts before the views and the
		// adapter exist.
		TaskRunner ex = new TaskRunner();
		ex.setCallbacks(indexListener, indexListener);
		ex.start();

		findViewById(R.id.view_title_back_button).setOnClickListener(new CountrySelectCloseListener(this));
		
		listView = (ListView) findViewById(R.id.counry_select_list);
		listView.setOnScrollListener(scrollListener);
		
		container = (FrameLayout) findViewById(R.id.keyword_phone_layout);
		letterView = new LetterIndexView(this);
		letterView.listener = letterSelectListener;
		container.addView(letterView);
		adapter = new CountrySelectAdapter(this, this,countryList, itemIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CountrySelectItemClickListener(this));
		searchInput = (AutoCompleteTextView) findViewById(R.id.widgetview_search_autocomplete);
		// Threshold 1 starts filtering after a single typed character; the search box uses the
		// same adapter as the list.
		searchInput.setThreshold(1);
		searchInput.setDropDownWidth(0);
		searchInput.setAdapter(adapter);
		searchInput.setHint(R.string.setting_counry_code_search_tip);
	}


}

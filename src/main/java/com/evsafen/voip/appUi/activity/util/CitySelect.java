/*
 * Lets the user walk down a city hierarchy from CityDao and returns the chosen path. onCreate
 * reads the limits from the intent and shows the root cities. loadCities enters the children of a
 * parent id, and Back pops the last entry of selectedItems and reloads one level up. When no
 * deeper level is allowed or found, fillResult packs the selections into an intent and the
 * activity finishes with result code 99998. adapter.cities points at the same list, so each change
 * swaps it and notifies the adapter.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityDao;
import unnamed.CitySelectAdapter;
import unnamed.CitySelectCloseListener;
import unnamed.CitySelectItemClickListener;
import unnamed.CityEntry;
import unnamed.JsonUtil;
import unnamed.PhoneInfo;

public class CitySelect extends Activity {
		  
	private ListView listView;
	private List cities;
	private CitySelectAdapter adapter;
	
	private CityDao dataSource=null;
	
	/**
	 * Chosen entries in order, root first; this class only reads and removes them.
	 */
	public ArrayList selectedItems = new ArrayList();
	
	
	private int[] itemIds = {R.id.adapter_city_select_item_name } ;  
	
	private boolean useArea=false;
	/**
	 * Set from the "path" extra: 0 means no limit, a positive value caps level, and a negative
	 * value ends the screen at the first enter. With 2, an enter from level 1 loads level 2 and
	 * the next enter returns the result.
	 */
	private int maxLevel=0;
	
	private boolean typeFlag=false;
	public static CitySelectAdapter getAdapter(CitySelect citySelect) {
		return citySelect.adapter;
	}
	
	private int level=1;	
	// Moves one level down (enter) or up; returns the selection when no further level is available
	private void loadChildren(long parentId,boolean enter) {
		if(enter){
			if(maxLevel!=0 && !(maxLevel>0 && level<maxLevel)){
				Intent data = new Intent();
				fillResult(data);
				setResult(99998, data);
				finish();
				return;
			}
		}	
		// level only moves when children exist; a null or empty list ends the activity with the
		// current selections, also on the way back.
		List list = new ArrayList();
		list = dataSource.loadChildCities(String.valueOf(parentId));
		if(list!=null && list.size()>0){
			if(enter){
				level++;
			}else{
				level--;
			}
			if(cities!=null){
				// The old list is emptied before the swap; it is the same object the adapter held.
				cities.clear();
			}
			cities = list;
			adapter.cities = cities;
			adapter.notifyDataSetChanged();			
		}else{
			Intent data = new Intent();
			fillResult(data);
			setResult(99998, data);
			finish();
		}
	}
	
	public static void loadCities(CitySelect citySelect, long parentId){
		citySelect.loadChildren(parentId,true);		
	}
	
	/**
	 * Joins the selections with "-" using each entry's toString, so three entries give three
	 * parts. With useArea, the first code becomes province and the second city in the "area" JSON,
	 * and later ones are left out. Always returns true.
	 */
	private boolean fillResult(Intent intent){
		StringBuilder sb = new StringBuilder();
		PhoneInfo phone = null;
		if(useArea){
			phone = new PhoneInfo();
		}
		for(int i=0;i<selectedItems.size();i++){				
			CityEntry city = (CityEntry)selectedItems.get(i);				
			if(sb.length()>0)sb.append("-");
			sb.append(city);
			if(phone!=null){
				switch(i){
				case 0:phone.province=city.code;break;
				case 1:phone.city=city.code;break;
				}
			}
		}
		intent.putExtra("city", sb.toString());
		if(phone!=null){
			intent.putExtra("area", JsonUtil.toJson(phone));
		}
		sb.setLength(0);	
		return true;
	}
	
	public static boolean buildResult(CitySelect citySelect,Intent intent){
		return citySelect.fillResult(intent);	
	}

	public static boolean isTypeFlag(CitySelect alertDialogActivity) {
		return alertDialogActivity.typeFlag;
	}
	
	public static int getLevel(CitySelect alertDialogActivity) {
		return alertDialogActivity.level;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_activity_city_select);
		
		maxLevel= getIntent().getIntExtra("path", 0);
		typeFlag = getIntent().getBooleanExtra("ty", false);
		useArea= getIntent().getBooleanExtra("area", false);
		
		// dataSource starts null, so a CityDao is always created here.
		if(dataSource==null)dataSource = new CityDao();

		if(dataSource!=null){
			cities = dataSource.loadRootCities();
		}
		
		findViewById(R.id.view_title_back_button).setOnClickListener(new CitySelectCloseListener(this));
		
		listView = (ListView) findViewById(R.id.city_select_list);
		adapter = new CitySelectAdapter(this,this, cities, itemIds) ;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CitySelectItemClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode==KeyEvent.KEYCODE_BACK ){	
			// With selections, one is popped; if some remain, the new last entry's children are
			// loaded with enter false so level drops by one, otherwise the roots come back at
			// level 1. Either way the key is consumed.
			if(selectedItems.size()>0){
				selectedItems.remove(selectedItems.size()-1);
				if(selectedItems.size()>0){
					CityEntry city = (CityEntry) selectedItems.get(selectedItems.size()-1);
					loadChildren(city.id,false);
				}else{
					if(cities!=null){
						cities.clear();
					}
					cities = dataSource.loadRootCities();
					level=1;
					adapter.cities = cities;
					adapter.notifyDataSetChanged();		
				}
				return true;
			}else{
				// With no selections the activity finishes and the default key handling still
				// runs.
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {	
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
 
}

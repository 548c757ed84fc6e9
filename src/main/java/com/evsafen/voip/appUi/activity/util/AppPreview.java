/*
 * Shows a swipeable row of lastPage full-screen preview pages with a dot indicator, then hands off
 * to MainTab. onCreate stores a "showPpreview" value of 2 in the "app_info" preferences and builds
 * the gesture detector. onResume sizes the scrolling content and each page to the screen and wires
 * the touch and button listeners. After a drag, snapToPage picks a page boundary and animateToPage
 * runs a Timer task that moves the scroll toward it. goToMain launches MainTab and queues a
 * finishing task 700 ms later, and helper classes reach the handler, detector and navigation
 * through the static methods.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvibex.call.R;
import com.umeng.analytics.MobclickAgent;
import com.evsafen.voip.appUi.MainTab;

import java.util.Timer;

import unnamed.AppContext;
import unnamed.DisplayUtil;
import unnamed.PreviewClickListener;
import unnamed.PreviewFinishTask;
import unnamed.PreviewGestureListener;
import unnamed.PreviewScrollHandler;
import unnamed.PreviewScrollTask;
import unnamed.PreviewTouchListener;
import unnamed.StringUtil;

public class AppPreview extends Activity {
   
	public int pageCount = 5;
	/**
	 * setPageIndicator only handles pages 1 to 3, and onResume sizes three page views, matching
	 * this value.
	 */
	int lastPage = 3;
   
	int currentPage = 1;
	/**
	 * Computed once when the activity object is built, from the screen width at that moment; with
	 * a width of 1080 and three pages it is 3240, and later width changes are not picked up.
	 */
	int contentWidth = DisplayUtil.screenWidth * lastPage;
  
	
	/**
	 * Read from the "appGoTo" extra in onCreate; onKeyDown picks between finishing and opening
	 * MainTab by StringUtil.isEmpty of this value.
	 */
	public String gotoTarget="";
	     
	Button loginButton;
	Button registerButton;
	Button goButton;
	public HorizontalScrollView pageScroll;
	LinearLayout pageContent;
	private GestureDetector gestureDetector;
	public Timer timer=null;
	PreviewScrollTask autoScrollTask=null;
	
	/**
	 * Created with the activity object, so it is bound to the looper of the thread that constructs
	 * it; helpers obtain it through getHandler.
	 */
	private Handler handler = new PreviewScrollHandler(this);

	public static Handler getHandler(AppPreview alertDialogActivity) {
		return alertDialogActivity.handler;
	}

	/**
	 * which == -1 only finishes; 0 and 2 are passed to MainTab.launch unchanged, and any other
	 * value, such as 1, is replaced by -1. Both launch paths queue the delayed finish task instead
	 * of finishing at once.
	 */
	private void goToMain(int which){
		if(which==-1){	
			finish();
		}else if(which==0 || which==2 ){
			MainTab.launch(this, getIntent(), which);
			scheduleGoTo();
		}else{
			MainTab.launch(this, getIntent(),-1);
			scheduleGoTo();
		}
	}
	
	private void animateToPage(int startOffset,int endOffset){
		// A running Timer is cancelled first so only one scroll task moves the view at a time; a
		// TimerTask cannot be scheduled twice, so each call builds a fresh one.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		this.autoScrollTask = new PreviewScrollTask(this, (byte) 0);
		autoScrollTask.endOffset=endOffset;
		autoScrollTask.currentOffset=startOffset;
		// Direction sets forward; moving backward also copies the target into startOffset, e.g.
		// from 1500 to 1080 gives forward false and startOffset 1080.
		if(autoScrollTask.endOffset>=autoScrollTask.currentOffset){
			autoScrollTask.forward=true;
		}else{
			autoScrollTask.forward=false;
			autoScrollTask.startOffset=autoScrollTask.endOffset;
		}
		timer = new Timer();
	    // First run after 2 ms, then repeated with a 1 ms delay until the task or the timer is
	    // cancelled.
	    timer.schedule(this.autoScrollTask, 2, 1);
		
	}
	
	/**
	 * Switches one dot between the selected and plain drawables; a page outside 1 to 3 changes
	 * nothing.
	 */
	private void setPageIndicator(int page,boolean v){
		switch(page){
		case 1:
			findViewById(R.id.app_preivew_page_1).setBackgroundResource( v ?R.drawable.app_preview_index_yes: R.drawable.app_preview_index_no);
			break;
		case 2:
			findViewById(R.id.app_preivew_page_2).setBackgroundResource( v ?R.drawable.app_preview_index_yes: R.drawable.app_preview_index_no);
			break;
		case 3:
			findViewById(R.id.app_preivew_page_3).setBackgroundResource( v ?R.drawable.app_preview_index_yes: R.drawable.app_preview_index_no);
			break;
		}
	}
	
	public static void navigateToTab(AppPreview appPreview, int which) {
		appPreview.goToMain(which);
	}
	
	public static GestureDetector getGestureDetector(AppPreview alertDialogActivity) {
		return alertDialogActivity.gestureDetector;
	}
	
	/**
	 * Posts PreviewFinishTask to run 700 ms later on a Handler bound to the calling thread's
	 * looper; nothing is finished here directly.
	 */
	private void scheduleGoTo(){
		PreviewFinishTask previewFinishTask = new PreviewFinishTask(this);
		new Handler().postDelayed(previewFinishTask, 700);
	}
	
	// Snaps the scroll view to a page boundary and updates the page indicator
	public final void snapToPage(){
		// Example with width 1080 and contentWidth 3240: offset 0 on page 1 moves to 1080 and page
		// 2, and any offset of 2160 or more settles at 2160 on the last page.
		int offset = pageScroll.getScrollX();
		// The dot that was lit is turned off before currentPage changes, and the new page's dot is
		// lit at the end.
		setPageIndicator(currentPage, false);
		if(offset==0 && currentPage==1){
			animateToPage(offset,DisplayUtil.screenWidth);
			currentPage=2;
		}else if(offset<=0){
			animateToPage(offset,0);
			currentPage=1;
		}else if(offset>contentWidth - DisplayUtil.screenWidth || offset==contentWidth - DisplayUtil.screenWidth ){
			animateToPage(offset,contentWidth-DisplayUtil.screenWidth);
			currentPage=lastPage;
		}else{
			// buff is the count of whole pages scrolled past and remainder how far into the next
			// page the view sits.
			int buff = offset / DisplayUtil.screenWidth;
			
			int remainder = offset%DisplayUtil.screenWidth;
			if(remainder==0){
				// An offset exactly on a boundary, e.g. 1080, moves on to the next one, 2160, and
				// advances currentPage.
				animateToPage(offset,DisplayUtil.screenWidth*(buff+1));
				currentPage++;
			}else if(remainder<0){
				if((buff+1)==currentPage){
					animateToPage(offset,(buff)*DisplayUtil.screenWidth);
				}else{
					animateToPage(offset,(buff)*DisplayUtil.screenWidth);
					currentPage--;
				}
			}else{
				// Example at width 1080 with offset 1500: on page 3, buff 1 equals currentPage-2,
				// so it settles back to 1080 and page 2; on page 2 the same offset goes forward to
				// 2160 and page 3.
				if(buff==currentPage-2){
					if(remainder>=0){
						animateToPage(offset,(currentPage-2)*DisplayUtil.screenWidth);
						currentPage--;
					}else{
						animateToPage(offset,(currentPage-1)*DisplayUtil.screenWidth);
					}
				}else{
					animateToPage(offset,DisplayUtil.screenWidth*(buff+1));
					currentPage++;
					// If currentPage ends up more than two ahead of buff+1, the page the target
					// offset starts, it is reset to buff+1.
					if((currentPage-(buff+1))>2){
						currentPage=(buff+1);
					}
				}
			}
		}
		setPageIndicator(currentPage, true);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {   
		super.onCreate(savedInstanceState); 	
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		gotoTarget=this.getIntent().getStringExtra("appGoTo");	
		gestureDetector = new GestureDetector(new PreviewGestureListener(this, (byte) 0));			
		setContentView(R.layout.ui_activity_app_preview);		
		// Mode 0 is private mode; commit writes synchronously and blocks until the value is saved.
		SharedPreferences sp = AppContext.instance.getSharedPreferences("app_info", 0);
		if(sp!=null){
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt("showPpreview", 2);
			ed.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode==KeyEvent.KEYCODE_BACK ){
			// An empty target gives -1 and just finishes, otherwise 0 opens MainTab; returning
			// true keeps the default Back handling from running too.
			int which = StringUtil.isEmpty(gotoTarget)?-1:0;
			goToMain(which);
			// System.gc only requests a collection; it does not force one.
			System.gc();	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {		
		super.onPause();
		try {
			// Any exception from the analytics call is swallowed so the lifecycle callback still
			// completes.
			MobclickAgent.onPause(this);
		} catch (Exception e) {

		}
	}

	@Override
	public void onResume() {	
		super.onResume();
		// Views are looked up, resized and given listeners again on every resume; the casts need
		// pageContent inside a FrameLayout and the scroll view inside a RelativeLayout, or a
		// ClassCastException is thrown.
		loginButton = (Button) findViewById(R.id.app_preivew_button_login);
		registerButton = (Button) findViewById(R.id.app_preivew_button_reg);
		goButton = (Button) findViewById(R.id.app_preivew_button_go);
		pageScroll = (HorizontalScrollView) findViewById(R.id.app_preivew_page_scroll);
		pageContent = (LinearLayout) findViewById(R.id.app_preivew_pgae_content);
		FrameLayout.LayoutParams pageContentLp = (FrameLayout.LayoutParams) pageContent.getLayoutParams();
		pageContentLp.width = contentWidth;
		pageContent.setLayoutParams(pageContentLp);
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) pageScroll.getLayoutParams();
		ll.width=DisplayUtil.screenWidth;
		ll.height=DisplayUtil.screenHeight;		
		pageScroll.setLayoutParams(ll);
		pageScroll.setOnTouchListener(new PreviewTouchListener(this));
		setRealtive_View(findViewById(R.id.app_preivew_r1));
		setRealtive_View(findViewById(R.id.app_preivew_r2));
		setRealtive_View(findViewById(R.id.app_preivew_r3));

		PreviewClickListener buttonListener = new PreviewClickListener(this);
		loginButton.setOnClickListener(buttonListener);
		registerButton.setOnClickListener(buttonListener);
		goButton.setOnClickListener(buttonListener);		
		pageScroll.setLongClickable(true);		
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {

		}
	}
	
	/**
	 * The view's parent must be a LinearLayout; giving each page the screen width lines the pages
	 * up with contentWidth.
	 */
	public void setRealtive_View(View view) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
		lp.width = DisplayUtil.screenWidth;
		view.setLayoutParams(lp);
	}

 
}

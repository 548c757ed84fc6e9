/*
 * A collapsible tips bar with one or two text lines that slides open and shut. Showing or hiding
 * goes through setVisibilityAnimated. The animated path starts a Timer-driven TipsAnimTask between
 * zero and tipsHeight. The direct path sets the height at once and, on hiding, tells
 * visibilityListener. setTexts fills the lines and picks default colors, and highlightTail then
 * turns the end of one line into a clickable, colored span.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.Timer;

import unnamed.ActionCallback;
import unnamed.DisplayUtil;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.TipsAnimTask;
import unnamed.TipsClickListener;
import unnamed.TipsHeightHandler;
import unnamed.TipsLinkSpan;

public class TipsView extends LinearLayout {
	/**
	 * Holds the running slide timer; animateSlide cancels it before starting another, so a new
	 * slide replaces the previous one.
	 */
	public Timer animTimer = null;
	public int visibilityState = View.GONE;
	private boolean ready = true;
	/**
	 * Full open height: the target of a slide open and the height set when shown without
	 * animation.
	 */
	private int tipsHeight = DisplayUtil.scaleSize(55);
	private SpannableString line1Text =null;
	private SpannableString line2Text = null;
	/**
	 * -1 means no color chosen yet; setTexts loads both defaults only while both are still -1.
	 */
	private int line1Color = -1;
	private int line2Color = -1;
	/**
	 * -1 means none, and highlightTail then colors the tail with that line's own color instead.
	 */
	private int highlightColor = -1;
	public void useOrangeHighlight(){
		highlightColor=ResourceUtils.getColor(R.color.orange);
	}
	public static int getTipsHeight(TipsView view){
		return view.tipsHeight;
	}
	public static boolean isReady(TipsView view){
		return view.ready;
	}
	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TipsView(Context context) {
		super(context);
		initView();
		
	}
	public ActionCallback visibilityListener = null;
	public static ActionCallback getVisibilityListener(TipsView view){
		return view.visibilityListener;
	}
	public ViewGroup.LayoutParams layoutParams = null;
	private void initView(){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated children directly to this layout, so the findViewById calls below
		// search them.
		inflater.inflate(R.layout.widgetivew_tipsview, this,true);
		this.line1View = (TextView) findViewById(R.id.widgetview_tipsview_line1);
		this.line2View = (TextView) findViewById(R.id.widgetview_tipsview_line2);
		findViewById(R.id.widgetview_tipsview_close).setOnClickListener(this.clickListener);
		findViewById(R.id.widgetview_tipsview_body_layout).setOnClickListener(this.clickListener);
		this.ready = true;
		findViewById(R.id.widgetview_tipsview_close).setVisibility(View.VISIBLE);
		setBackgroundResource(R.color.tipsview_bg);
		// Starts hidden through super, bypassing the overridden setVisibility so no slide starts
		// during construction.
		super.setVisibility(View.GONE);
		
	}
	
	/**
	 * elapsed is the starting height and total the target. A start at or below the target counts
	 * as expanding and ticks every 20 ms; otherwise it collapses every 17 ms. Showing, for
	 * example, calls it with (0, tipsHeight), which expands.
	 */
	private void animateSlide(int elapsed,int total){
		if(animTimer != null){
			animTimer.cancel();
			animTimer = null;
		}
		this.animTask = new TipsAnimTask(this);
		this.animTask.elapsed = elapsed;
		this.animTask.total = total;
		if(this.animTask.total >= this.animTask.elapsed){
			this.animTask.expanding = true;
		}else{
			this.animTask.expanding = false;
		}
		this.animTimer = new Timer();
		this.animTimer.schedule(this.animTask, this.animTask.expanding?20:17,this.animTask.expanding?20:17);
	}
	@Override
	public void setVisibility(int visibility) {
		// Routes every plain visibility change through the animated path.
		setVisibilityAnimated(visibility,true);
	}
	/**
	 * Hides at once through super, skipping both the slide and the same-state check in
	 * setVisibilityAnimated, then reports false to the listener.
	 */
	public static void hideAndNotify(TipsView view){
		// 直接隐藏，不走动画
		view.superSetVisibility(View.GONE);
		if(view.visibilityListener!=null){
			view.visibilityListener.onAction(0,false);
		}
	}
	public final void setVisibilityAnimated(int visibility, boolean animated){
		// Does nothing when the requested visibility already matches, so repeated calls start no
		// new slide and fire no callback.
		if(super.getVisibility() != visibility){
			// Cached on first use and edited in place on later calls.
			if(layoutParams == null){
				layoutParams = getLayoutParams();
			}
			if(animated){
				if(visibility == View.VISIBLE){
					// Collapses to zero before becoming visible, so the slide grows from nothing
					// instead of flashing at full height.
					if(layoutParams.height > 0){
						layoutParams.height = 0;
						setLayoutParams(layoutParams);
					}
					super.setVisibility(visibility);	
					animateSlide(0,tipsHeight);
				}else{
					// Hiding only starts the collapse; this method does not change the view's
					// visibility itself.
					animateSlide(tipsHeight,0);
				}
			}else{
				if(visibility == View.VISIBLE){
					if(layoutParams.height != tipsHeight){
						layoutParams.height = tipsHeight;
						setLayoutParams(layoutParams);
					}
				}
				
				super.setVisibility(visibility);
				if(View.GONE == visibility){
					if(this.visibilityListener != null){
						// The direct hide reports null as the second argument, while hideAndNotify
						// passes false.
						this.visibilityListener.onAction(0, null);
					}
				}
			}
		}
	}
	public final void setTexts(String line1Text, String line2Text){
		Spanned txt1 = null;
		Spanned txt2 = null;
		txt1 = new SpannableString(line1Text);
		// A null or empty second line hides its view rather than showing a blank row.
		if(line2Text==null || "".equals(line2Text)){
			txt2 = null;
		}else{
			txt2 = new SpannableString(line2Text);
		}
		this.line1Text = (SpannableString)txt1;
		
		this.line1View.setText(this.line1Text);
		this.line2Text = (SpannableString)txt2;
		if(this.line2Text != null){
			line2View.setVisibility(View.VISIBLE);
			line2View.setText(this.line2Text);
			line2View.setTextColor(line2Color);
		}else{
			line2View.setVisibility(View.GONE);
		}
		// 没有指定颜色则使用默认的颜色
		if(line1Color == -1 
				&& line2Color == -1){
			line1Color = ResourceUtils.getColor(R.color.tipsview_text_line1);
			line2Color = ResourceUtils.getColor(R.color.tipsview_text_line2);
			this.line1View.setTextColor(line1Color);
			if(this.line2Text != null && !"".equals(this.line2Text)){
				line2View.setTextColor(line2Color);
			}else{
				line2View.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Makes the last len characters of one line a TipsLinkSpan in the highlight color, ignoring
	 * the sign of len. For a 10-character line and len 3 the span covers 7 to 10. A len of 0, or
	 * one longer than the line, changes nothing.
	 */
	public final void highlightTail(boolean line1,int len){
		SpannableString str = line1 ? this.line1Text : this.line2Text;
		if(str != null){
			int end = str.length();
			int start = end - Math.abs( len );
			if(start < end && start >= 0 && end >= 0){
				try {
					str.setSpan(new TipsLinkSpan(this),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					str.setSpan(new ForegroundColorSpan(this.highlightColor != -1 ? this.highlightColor : (line1 ? this.line1Color : this.line2Color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if(line1){
						// LinkMovementMethod lets taps reach the clickable span; the text is set
						// again so the new spans show.
						line1View.setMovementMethod(LinkMovementMethod.getInstance());
						line1View.setText(str);
					}else{
						line2View.setMovementMethod(LinkMovementMethod.getInstance());
						line2View.setText(str);
					}
				} catch (Exception e) {
					// Any failure while adding spans or setting the text is logged instead of
					// thrown.
					Logger.logException(e);
				}
			}
		}
	}

	TextView line1View;
	TextView line2View;
	int mode = 2;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it.
	 */
	OnClickListener clickListener = new TipsClickListener(this);
	TipsAnimTask animTask = null;
	public Handler animHandler = new TipsHeightHandler(this);




	private Object tag;

	/**
	 * Tags live in this class's own field, so getTag returns only what this setTag stored.
	 */
	@Override
	public Object getTag(){
		return tag;
	}
	@Override
	public void setTag(Object tag){
		this.tag = tag;
	}

	/**
	 * Lets the static hideAndNotify reach View's own setVisibility past this class's override.
	 */
	private void superSetVisibility(int visibility){
		super.setVisibility(visibility);
	}

}

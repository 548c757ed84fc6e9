/*
 * Horizontal strip of items built from a GridView forced into a single row inside a
 * HorizontalScrollView. Widths come from the adapter's item count: the scroll view is capped at
 * the screen width while the inner layout spans every item, so extra items scroll. Item size and
 * spacing are scaled through DisplayUtil, and adapter changes are watched by a data-set observer
 * built on this view.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.pelvibex.call.R;

import unnamed.SimpleGalleryItemClickListener;
import unnamed.SimpleGalleryItemLongClickListener;
import unnamed.SimpleGalleryDataSetObserver;
import unnamed.ActionCallback;
import unnamed.ImageSize;
import unnamed.DisplayUtil;

public class MySimpleGallery extends LinearLayout {
	
	private LinearLayout contentLayout;
	
	private HorizontalScrollView scrollView;
	
	private GridView gridView;
	
	ListAdapter adapter;
	
	private SimpleGalleryDataSetObserver dataSetObserver = null;
	
	public ActionCallback listener = null;
	
	public Context context;
	
	ImageSize itemSize = new ImageSize(DisplayUtil.scaleSize(94), DisplayUtil.scaleSize(120));
	
	int spacing = 0;
	
	public AdapterView.OnItemClickListener itemClickListener = null;
	public AdapterView.OnItemLongClickListener itemLongClickListener = null;

	public MySimpleGallery(Context context) {
		super(context);
		this.context = context;
		this.init();
	}
	
	public MySimpleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}
	
	private void init() {
		dataSetObserver = new SimpleGalleryDataSetObserver(this);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widgetview_my_simple_gallery, this, true);

		gridView = (GridView)findViewById(R.id.widgetview_my_simple_gallery_list);
		gridView.setColumnWidth(itemSize.width);
		// An unlimited column count puts every item in one row.
		gridView.setNumColumns(Integer.MAX_VALUE);
		
		contentLayout = (LinearLayout)findViewById(R.id.widgetview_my_simple_gallery_layout);
		
		scrollView = (HorizontalScrollView)findViewById(R.id.widgetview_my_simple_gallery_scroll);

		gridView.setOnItemClickListener(new SimpleGalleryItemClickListener(this));
		gridView.setOnItemLongClickListener(new SimpleGalleryItemLongClickListener(this));
	}
	
	/**
	 * Counts one gap before each item plus one after the last: 3 items of 100 with spacing 10 give
	 * 3*100 + 3*10 + 10 = 340. A count of zero or less gives 0, and the capped form never exceeds
	 * the screen width.
	 */
	private int computeWidth(int count, boolean unlimited) {
		int value = 0;
		if (count <= 0) {
			return value;
		}
		
		value = count * this.itemSize.width + (count * this.spacing + this.spacing);
		if (!unlimited) {
			if (value > DisplayUtil.screenWidth) {
				return DisplayUtil.screenWidth;
			}
		}
		
		return value;
	}
	
	/**
	 * Widths are written straight into the existing layout params, and no relayout is requested
	 * here.
	 */
	public final void updateWidth() {
		int count = 0;
		if (this.adapter != null) {
			count = this.adapter.getCount();
		}
		if (count > 0) {
			this.scrollView.getLayoutParams().width = this.computeWidth(count, false);
			this.contentLayout.getLayoutParams().width = this.computeWidth(count, true);
		}
		else {
			this.scrollView.getLayoutParams().width = 0;
			this.contentLayout.getLayoutParams().width = 0;
		}
	}
	
	public final void setSpacing(int spacing) {
		this.spacing = DisplayUtil.scaleSize(spacing);
		this.gridView.setHorizontalSpacing(this.spacing);
		
		this.updateWidth();
	}
	
	/**
	 * Unlike setSpacing, this does not recompute widths, so they follow the new size only at the
	 * next updateWidth.
	 */
	public final void setItemSize(int width, int height) {
		this.itemSize.width = DisplayUtil.scaleSize(width);
		this.itemSize.height = DisplayUtil.scaleSize(height);
		this.gridView.setColumnWidth(this.itemSize.width);
	}
	
	/**
	 * The observer is removed from the previous adapter before it is registered with the new one,
	 * and adp must not be null.
	 */
	public final void setAdapter(ListAdapter adp) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(this.dataSetObserver);
		}
		this.adapter = adp;
		this.adapter.registerDataSetObserver(this.dataSetObserver);
		this.gridView.setAdapter(this.adapter);
		this.updateWidth();
	}
}

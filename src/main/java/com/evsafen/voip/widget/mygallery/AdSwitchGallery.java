/*
 * Compound banner view that inflates a layout holding a placeholder image, an AdGallery and a
 * radio-group position indicator. It then binds an adapter and selection and click listeners, each
 * built with this instance. The ads list, bitmap cache and switch handler are public so those
 * helpers can share them. updateVisibility chooses which of the three children is shown from
 * whether ads is empty, and the static recycle releases the cached bitmaps.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.AdSwitchSelectedListener;
import unnamed.AdSwitchItemClickListener;
import unnamed.AdSwitchHandler;
import unnamed.AdSwitchAdapter;
import unnamed.ActionCallback;
import unnamed.ResourceUtils;
import unnamed.ImageUtils;
import unnamed.ImageSize;
import unnamed.DisplayUtil;

public class AdSwitchGallery extends LinearLayout {

	public AdGallery adGallery;
	
    public LinearLayout positionLayout;
    
	public RadioGroup positionGroup;
	
	ImageView defaultImage;
	
	public AdSwitchAdapter adapter;
	
	public ArrayList ads;
	
	public boolean ready = false;
	
	/**
	 * recycle holds this map's monitor while recycling and clearing it, so other code touching the
	 * map concurrently has to lock the same map.
	 */
	public HashMap bitmapCache = null;
	public boolean cacheReleased = false;
	
	private ArrayList imageViews = null;
	
	public ImageSize size = null;
	
	public ActionCallback listener = null;
	
	public Context context;
	
	public boolean scrolling = false;
	public long switchInterval = 4 * 1000;
	public boolean showPosition = false;
	
	int defaultImageRes = R.drawable.image_default_ico;
	
	public Handler switchHandler = new AdSwitchHandler(this);

	public AdSwitchGallery(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public AdSwitchGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true is what lets the findViewById lookups below succeed, so
		// they must run after it.
		inflater.inflate(R.layout.widgetview_grallery_adswitch, this, true);
		
		size = new ImageSize(DisplayUtil.screenWidth, ResourceUtils.getDimensionPx(R.dimen.widgetview_adswitch_hieght, 210));
		ads = new ArrayList(6);
		this.bitmapCache = new HashMap(6);
		this.imageViews = new ArrayList(5);

		this.defaultImage = (ImageView)this.findViewById(R.id.widgetview_gallery_default_image);
		this.adGallery = (AdGallery)findViewById(R.id.widgetview_gallery_adgallery);
		this.positionLayout = (LinearLayout)findViewById(R.id.widgetview_gallery_adgallery_postion_layout);
		this.positionGroup = (RadioGroup)findViewById(R.id.widgetview_gallery_adgallery_postion);
		
		// showPosition is still false here, so the indicator starts out GONE.
		this.positionLayout.setVisibility(this.showPosition ? View.VISIBLE : View.GONE);
		
		this.adapter = new AdSwitchAdapter(this);
		adGallery.setAdapter(this.adapter);
		adGallery.setSelection(1073741823);
		adGallery.setOnItemSelectedListener(new AdSwitchSelectedListener(this));
		adGallery.setOnItemClickListener(new AdSwitchItemClickListener(this));
		
		// With ads just created empty, this hides the gallery and indicator and leaves the
		// placeholder INVISIBLE, or GONE when defaultImageRes is 0.
		this.updateVisibility(false);
	}
	
	/**
	 * Each tracked ImageView is pointed back at the placeholder drawable before any bitmap is
	 * recycled, so no view is left holding a recycled bitmap. Null entries are skipped, and both
	 * collections end empty.
	 */
	public static void recycle(AdSwitchGallery adswitch) {
		if (adswitch.imageViews != null) {
			for (int i = 0; i < adswitch.imageViews.size(); i++) {
				ImageView iv = (ImageView) adswitch.imageViews.get(i);
				if (iv != null) iv.setImageResource(R.drawable.image_default_show);
			}
			adswitch.imageViews.clear();
		}
		if (adswitch.bitmapCache != null) {
			synchronized (adswitch.bitmapCache) {
				Set entries = adswitch.bitmapCache.entrySet();
				Iterator it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					Bitmap bmp = (Bitmap) entry.getValue();
					ImageUtils.recycleSafely(bmp);
				}
				adswitch.bitmapCache.clear();
			}
		}
	}
	
	/**
	 * Three outcomes: any ad present shows the gallery, plus the indicator only when showPosition
	 * is set. No ads and no placeholder resource hides everything. No ads with a placeholder
	 * either shows it or keeps its space as INVISIBLE, depending on showDefault.
	 */
	public final void updateVisibility(boolean showDefault) {
		if (ads != null && ads.size() > 0) {
			if (this.adGallery.getVisibility() != View.VISIBLE) this.adGallery.setVisibility(View.VISIBLE);
			if (this.showPosition) {
				if (this.positionLayout.getVisibility() != View.VISIBLE) this.positionLayout.setVisibility(View.VISIBLE);
			} else {
				this.positionLayout.setVisibility(View.GONE);
			}
			this.defaultImage.setVisibility(View.GONE);
		} else {
			if (this.defaultImageRes == 0) {
				this.defaultImage.setVisibility(View.GONE);
				this.adGallery.setVisibility(View.GONE);
				this.positionLayout.setVisibility(View.GONE);
			} else {
				this.defaultImage.setVisibility(showDefault ? View.VISIBLE : View.INVISIBLE);
				this.adGallery.setVisibility(View.GONE);
				this.positionLayout.setVisibility(View.GONE);
			}
		}
	}
}

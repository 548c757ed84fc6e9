/*
 * Builds a table of rows from a list of ButtonStyle, one PayTypeRowView per entry, choosing each
 * row's background from its place in the list and the rounded setting. Rows go into a
 * LinkedHashMap keyed by item id, which setNewFlagVisible and setItemText use to change one row
 * later. callback and rounded are copied into each row at bind time, so set them before setItems.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ButtonStyle;
import unnamed.PayTypeRowView;
import unnamed.ActionCallback;

/**
 * <pre>
 * 提供一个列表, 自适应内容的高度
 * 一般用于原型矩形圆角的列表 
 * 如果一个列表有很多行, 请使用ScrollView
 * </pre>
 */
public class RoundListView extends TableLayout {
	
	public Context context;
	
	public RoundListView(Context context) {
		super(context);
		this.callback = null;
		this.rounded = false;
		this.rows = null;
		this.context = context;
		this.setOrientation(TableLayout.VERTICAL);
	}

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.callback = null;
		this.rounded = false;
		this.rows = null;
		this.context = context;
		this.setOrientation(TableLayout.VERTICAL);
	}
	
	public ActionCallback callback;
	public boolean rounded; // 是否显示圆角的边框
	/**
	 * Null until setItems, and both setters do nothing until then. With duplicate ids every row is
	 * still added to the table, but the map keeps only the last one, so updates reach only that
	 * row.
	 */
	LinkedHashMap rows; // 按值保存所有的行
	
	
	
	/** 改变新项标记 */
	public final void setNewFlagVisible(int value, Boolean visible){
		if(rows != null){
			try {
				// if not contains key, then don't going to get value
				if(rows.containsKey(value)){ 
					PayTypeRowView item = (PayTypeRowView) rows.get(value);
					if(item.rightIcon != null){
						item.rightIcon.setVisibility(visible?View.VISIBLE:View.GONE);
					}
				}				
			} catch (Exception e) {
			}
			
		}
	}
	/** 改变选项值后的文本 */
	public final void setItemText(int value, String text) {
		if(rows != null){
			try {
				// if not contains key, then don't going to get value
				if(rows.containsKey(value)){
					PayTypeRowView item = (PayTypeRowView) rows.get(value);
					item.setMessage(text);
				}				
			} catch (Exception e) {
			}
		}
	}
	
	/** 绑定列表内容 */
	public final void setItems(ArrayList items){
		removeAllViews();
		// A new map on each bind, so ids from the previous list no longer resolve.
		rows = new LinkedHashMap(items.size()); 
		for(int i=0; i<items.size(); i++){
			final ButtonStyle item = (ButtonStyle) items.get(i);
			final PayTypeRowView row = new PayTypeRowView(context);
			row.rounded = rounded;
			row.index = item.id;
			row.titleColors = item.textColor;
			row.descColors = item.descColors;
			
			row.listener = callback;
			// first and last drive the background choice below; a one-item list is both.
			row.first = (i == 0);
			row.last = (i == items.size() - 1);
			String message = item.text; // 主文本
			int icon = item.iconRes; // 图标
			// The item's enabled flag is what shows the right-hand flag icon.
			boolean isNew = item.enabled;
			row.flag = isNew;
			// Inflates the row layout into the row itself (attach true), looks up its parts,
			// starts the message hidden and routes taps on the row container to the row's
			// clickListener.
			if (row.clickView == null) {
				row.clickView = ((LayoutInflater) row.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.widgetview_round_listview_item, row, true);
				row.rowContainer = (TableRow) row.clickView.findViewById(R.id.widgetview_round_listview_item_tablerow);
				row.bottomLine = (ImageView) row.clickView.findViewById(R.id.widgetview_round_listview_item_bottom_line);
				row.titleView = (TextView) row.clickView.findViewById(R.id.widgetview_round_listview_item_des_title);
				row.messageView = (TextView) row.clickView.findViewById(R.id.widgetview_round_listview_item_des_text);
				row.messageView.setVisibility(View.GONE);
				row.leftIcon = (ImageView) row.clickView.findViewById(R.id.widgetview_round_listview_item_icon);
				row.rightIcon = (ImageView) row.clickView.findViewById(R.id.widgetview_round_listview_item_new_flag);
				row.rowContainer.setOnClickListener(row.clickListener);
			}
			row.titleView.setText(message);
			if (row.titleColors != null) {
				row.titleView.setTextColor(row.titleColors);
			}
			if (row.descColors != null) {
				row.messageView.setTextColor(row.descColors);
			}
			// With icon 0 or below, the left icon keeps the layout's image and visibility.
			if (icon > 0) {
				row.leftIcon.setImageResource(icon);
				row.leftIcon.setVisibility(View.VISIBLE);
			}
			if (isNew) {
				row.rightIcon.setVisibility(View.VISIBLE);
			} else {
				row.rightIcon.setVisibility(View.GONE);
			}
			//判断是在上圆角,下圆角,中间,还是直角,上边框,直角,下边框,直角,中间
			if (row.rounded) {
				if (row.first) {
					if (!row.last) {
						row.rowContainer.setBackgroundResource(R.drawable.rounded_view_top_bg);
					} else {
						row.rowContainer.setBackgroundResource(R.drawable.rounded_edittext_bg);
						row.bottomLine.setVisibility(View.GONE);
					}
				} else if (row.last) {
					row.rowContainer.setBackgroundResource(R.drawable.rounded_view_down_bg);
					row.bottomLine.setVisibility(View.GONE);
				} else {
					row.rowContainer.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
				}
			} else if (row.first) {
				if (!row.last) {
					row.rowContainer.setBackgroundResource(R.drawable.square_view_top_bg);
				} else {
					row.rowContainer.setBackgroundResource(R.drawable.square_edittext_bg);
					row.bottomLine.setVisibility(View.GONE);
				}
			} else if (row.last) {
				row.rowContainer.setBackgroundResource(R.drawable.square_view_down_bg);
				row.bottomLine.setVisibility(View.GONE);
			} else {
				row.rowContainer.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
			}
			// The subtitle goes through setMessage, the same path setItemText uses later.
			row.setMessage(item.subtitle);
			// Keyed by item id, not by list position.
			rows.put(row.index, row);
			addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}


}

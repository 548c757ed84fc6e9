/*
 * Builds a vertical list of payment-type rows from a list of PayTypeInput, inflating one group
 * view per item with a name, an icon and a flag for the pay type stored in preferences. Types 4,
 * 5, 6 and 7 also get a child panel with number and PIN fields. Each field has a
 * PayTypeInputWatcher and a length cap, and one PayTypeSubmitListener serves both icons and the
 * submit button; the group click toggles that panel. Other rows carry their index as tag and use
 * PayTypeItemClickListener. Until setItems runs, getItem returns null and collapseChildren finds
 * no rows; refresh clears the entered card data and rebinds the same list.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

import unnamed.PayTypeInput;
import unnamed.PayTypeToggleListener;
import unnamed.PayTypeItemClickListener;
import unnamed.PayTypeSubmitListener;
import unnamed.PayTypeInputWatcher;
import unnamed.ActionCallback;
import unnamed.ResourceUtils;
import unnamed.Logger;
import unnamed.InputField;
import unnamed.StringUtil;
import unnamed.Prefs;
import unnamed.AppLocale;
import unnamed.DisplayUtil;

/**
 * Vertical list of pay types bound from PayTypeInput items. Types 4, 5, 6 and 7 get an expandable
 * child with number and PIN fields; other types are plain clickable rows.
 */
public class PayTypeSelectList extends LinearLayout {

	public ActionCallback callback;
	public boolean rounded;
	/** Set from the product before binding. */
	public boolean allowMulti;
	public Context context;
	public String moneyTip;
	
	/**
	 * Both constructors leave selectedPayType at -1 and the inflater unset; setItems reads the
	 * stored mark and creates the inflater on first use.
	 */
	public PayTypeSelectList(Context context) {
		super(context);
		this.callback = null;
		this.rounded = false;
		this.items = null;
		this.moneyTip = null;
		selectedPayType = -1;
		inflater = null;
		this.context = context;
	}

	public PayTypeSelectList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.callback = null;
		this.rounded = false;
		this.items = null;
		this.moneyTip = null;
		selectedPayType = -1;
		inflater = null;
		this.context = context;
	}

	/**
	 * Pay type read from preferences on every setItems; a row whose type equals it shows the flag
	 * image.
	 */
	int selectedPayType;
	/**
	 * Raw list; every element is cast to PayTypeInput, so any other element type throws
	 * ClassCastException during binding.
	 */
	ArrayList items;
	/** 绑定列表数据 */
	public final void setItems(ArrayList items){
		// Read again on each bind, so refresh also picks up a changed mark; the default -1 matches
		// none of the listed types, so then no flag shows.
		selectedPayType = Prefs.getInt("app_info", "paymark", -1);
		// Clearing first keeps a rebind from stacking a second copy of every row.
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		this.items = items;
		for(int i=0;i<itemCount();i++){
			PayTypeInput item = (PayTypeInput) this.items.get(i);
			//绑定主项UI
			if (inflater == null) {
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			View view = inflater.inflate(R.layout.widgetview_paymodel_item_group, null, false);
			LinearLayout group = (LinearLayout) view.findViewById(R.id.widgetview_paymodel_item_group_layout);
			TextView item_name = (TextView) group.findViewById(R.id.widgetview_paymodel_item_group_text);//名称
			String name = "";
			// Unlisted types keep the empty name here and icon id 0 below, which leaves the icon
			// without an image.
			switch (item.type) {
			case 6:
				name = ResourceUtils.getString(R.string.money_paytype_tel);
				break;
			case 5:
				name = ResourceUtils.getString(R.string.money_paytype_liantong);				
				break;			
			case 4:
				name = ResourceUtils.getString(R.string.money_paytype_shenzhouxing);				
				break;
			case 7:
				name = ResourceUtils.getString(R.string.money_paytype_uhuacall);	
				break;
			case 8:
				name = ResourceUtils.getString(R.string.money_paytype_weixin);	
				break;
			case 9:
				name = ResourceUtils.getString(R.string.money_paytype_paypal);	
				break;
			case 2:
				name = ResourceUtils.getString(R.string.money_paytype_alipay);	
				break;	
			case 3:
				name = ResourceUtils.getString(R.string.money_paytype_blandcom);	
				break;		
			case 10:
				name = ResourceUtils.getString(R.string.money_paytype_google);	
				break;	
			}
			item_name.setText(name);
			ImageView group_icon = (ImageView) group.findViewById(R.id.widgetview_paymodel_item_group_icon);//图标
			int icon = 0;
			switch (item.type) {
			case 6:
				icon = R.drawable.money_paytype_ico_tel;
				break;
			case 5:
				icon = R.drawable.money_paytype_ico_liantong;				
				break;			
			case 4:
				icon = R.drawable.money_paytype_ico_shenzhouxing;				
				break;
			case 7:
				icon = R.drawable.money_paytype_ico_uhuacall;	
				break;
			case 8:
				icon = R.drawable.money_paytype_ico_weixin;	
				break;
			case 9:
				icon = R.drawable.money_paytype_ico_paypal;	
				break;
			case 2:
				icon = R.drawable.money_paytype_ico_alipay;	
				break;
			case 3:
				icon = R.drawable.money_paytype_ico_blandcom;	
				break;
			case 10:
				icon = R.drawable.money_paytype_ico_google;	
				break;
			}
			group_icon.setImageResource(icon);
			//标记过的支付方式显示标志图标
			if(selectedPayType == item.type){
				group.findViewById(R.id.widgetview_paymodel_item_group_new_flag).setVisibility(View.VISIBLE);
				if(AppLocale.getLanguageMode() == 0){
					ImageView new_flag = (ImageView)group.findViewById(R.id.widgetview_paymodel_item_group_new_flag);
					new_flag.setImageResource(R.drawable.favourable_ico_en);
				}
			}
			// TableLayout.LayoutParams extends LinearLayout.LayoutParams, so this parent accepts
			// it: full width, content height.
			this.addView(view, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			//绑定子项UI
			boolean is_inflate_child = false;//项目是否需要有子项UI, 即卡号和密码输入项
			
			// Only types 6, 4, 5 and 7 get the number and PIN panel.
			switch (item.type) {
			case 6:
			case 4:
			case 5:
			case 7:
				is_inflate_child = true;
				break;

			default:
				break;
			}
			
			if(is_inflate_child){
				LinearLayout child = (LinearLayout) view.findViewById(R.id.widgetview_paymodel_item_child_laout);
				if (inflater == null) {
					inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				View child_View = inflater.inflate(R.layout.widgetview_paymodel_item_child, null, false);
				//CardNum 卡号图标
				final ImageButton num_imgbtn = (ImageButton)child_View.findViewById(R.id.widgetview_paymodel_item_num_input_chooseimg);
				//CardPwd 密码图标
				final ImageButton pwd_imgbtn = (ImageButton)child_View.findViewById(R.id.widgetview_paymodel_item_pwd_input_chooseimg);
				//输入框左边的Tip
				final TextView num_tip = (TextView)child_View.findViewById(R.id.widgetview_paymodel_item_num_tip);// 卡号输入框上面的提示, 里面包含了 卡号 和 输入框位数
				final TextView pwd_tip = (TextView)child_View.findViewById(R.id.widgetview_paymodel_item_pwd_tip);// 密码输入框上面的提示, 里面包含了 密码 和 输入框位数
				// 金额提示
				final TextView money_tip = (TextView)child_View.findViewById(R.id.widgetview_paymodel_item_money_tip);
				// Types 6, 4 and 5 show the money tip, while 7 has the panel but keeps the tip
				// hidden; an empty moneyTip leaves the layout's own tip text.
				boolean isMoneyInput = false;
				switch (item.type) {
				case 6:
				case 4:
				case 5:
					isMoneyInput = true;
					break;
				default:
					break;
				}
				if(isMoneyInput){
					if(!StringUtil.isEmpty(moneyTip)){
						money_tip.setText(moneyTip);
					}
					money_tip.setVisibility(View.VISIBLE);
				}
				// CardNum
				final EditText num_edittext = (EditText)child_View.findViewById(R.id.widgetview_paymodel_item_num_inpu);
				//CardPwd
				final EditText pwd_edittext = (EditText)child_View.findViewById(R.id.widgetview_paymodel_item_pwd_input);
				// 提交按钮
				final Button submit_btn = (Button)child_View.findViewById(R.id.widgetview_paymodel_item_submit);
				
				//为输入框绑定事件
				bindChildInput(i, num_edittext, num_tip, num_imgbtn, false);
				bindChildInput(i, pwd_edittext, pwd_tip, pwd_imgbtn, true);
				//图标和提交按钮绑定事件
				PayTypeSubmitListener listener = new PayTypeSubmitListener(this, num_edittext, pwd_edittext);
				num_imgbtn.setOnClickListener(listener);
				pwd_imgbtn.setOnClickListener(listener);
				submit_btn.setTag(i);
				submit_btn.setOnClickListener(listener);
				
				if(child_View != null)
					child.addView(child_View, DisplayUtil.matchParams);
				// 主UI和子UI绑定
				group.setTag(child);
				group.setOnClickListener(new PayTypeToggleListener(this));
			}else{
				group.setTag(i);
				group.setOnClickListener(new PayTypeItemClickListener(this));
			}
		}
	}
	

	
	/**
	 * Sets the tip and hint for one field of row index, then attaches a watcher and a length cap.
	 * The hint uses getNumberLength(false) or getCodeLength(false), and the filter uses the same
	 * getter with true. setFilters replaces any filters set in the layout.
	 */
	private void bindChildInput(final int index, EditText num_edittext, TextView tip_textview, final ImageButton num_imgbtn, boolean is_pwd) {
		PayTypeInput item = getItem(index);
		setCardTip(tip_textview, item, is_pwd);
		if(!is_pwd)
			num_edittext.setHint(ResourceUtils.formatString(R.string.pay_select_money_card_num_input, new Object[] { item.getNumberLength(false) }));
		else
			num_edittext.setHint(ResourceUtils.formatString(R.string.pay_select_money_card_pwd_input, new Object[] { item.getCodeLength(false) }));
		InputField watcher = new PayTypeInputWatcher(this, num_edittext, num_imgbtn);
		watcher.position = index;
		watcher.isPassword = is_pwd;
		watcher.groupSize = 4;
		watcher.tipView = tip_textview;
		num_edittext.addTextChangedListener(watcher);
		if(is_pwd)
			num_edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(item.getCodeLength(true)) });
		else
			num_edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(item.getNumberLength(true)) });
	}
	/**
	 * Builds the tip as prefix + "(" + entered count + "/" + expected length + ")". The count
	 * comes from expiry for the PIN field or cardNumber for the number field, with dashes
	 * stripped. Example: a 3-character prefix P, expiry "12-34" and a code length of 16 give
	 * P(4/16), 9 characters long, and the red span runs from 4 to 5, covering the 4.
	 */
	public static void  setCardTip(TextView tip, PayTypeInput item, boolean is_pwd){
		String text_pre = "";
		// Types outside 4 to 7 get an empty prefix, so the text starts at the parenthesis.
		switch (item.type) {
		case 6:
			if(is_pwd){
				text_pre = ResourceUtils.getString(R.string.pay_type_tel_pin);
			}else{
				text_pre = ResourceUtils.getString(R.string.pay_type_tel_num);
			}
			break;
		case 5:
			if(is_pwd){
				text_pre = ResourceUtils.getString(R.string.pay_type_liantong_pin);
			}else{
				text_pre = ResourceUtils.getString(R.string.pay_type_liantong_num);
			}
			break;			
		case 4:
			if(is_pwd){
				text_pre = ResourceUtils.getString(R.string.pay_type_shengzhouxing_pin);
			}else{
				text_pre = ResourceUtils.getString(R.string.pay_type_shengzhouxing_num);
			}
			break;
		case 7:
			if(is_pwd){
				text_pre = ResourceUtils.getString(R.string.pay_type_uhuacall_pin);
			}else{
				text_pre = ResourceUtils.getString(R.string.pay_type_uhuacall_num);
			}
			break;
		}
		String text = "";
		text = text_pre + "(";
		String pin_pre_text = "";
		pin_pre_text = is_pwd ? item.expiry : item.cardNumber;
		pin_pre_text = pin_pre_text.replace("-", "");
		text += pin_pre_text.length() + "/";
		text += is_pwd ? item.getCodeLength(false) : item.getNumberLength(false);
		text += ")";
		SpannableString text_span = new SpannableString(text);
		try {
			ForegroundColorSpan span_1 = new ForegroundColorSpan(Color.RED);
			int textStartIndex = text_pre.length() + 1;
			// This reduces to text.length() - 4, the start of the last four characters; with a
			// two-digit expected length those are "/NN)", so only the entered count turns red.
			int textEndIndex = text_pre.length() + text.length() - text_pre.length() - 4;
			text_span.setSpan(span_1, textStartIndex, textEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			Logger.logException(e);
		}
		tip.setText(text_span);
	}

	/**
	 * Treats an unbound list as empty so loops run zero times before setItems.
	 */
	private int itemCount(){
		if(items==null) return 0;
		return items.size();
	}
	
	/**
	 * Returns null for an unbound list or any position outside 0 to size-1; the callers in this
	 * class pass only indexes below itemCount.
	 */
	public final PayTypeInput getItem(int position){
		PayTypeInput clinfo = null;
		if (itemCount() <= 0 || (position < 0 || position >= items.size())) return clinfo;
		clinfo = (PayTypeInput) items.get(position);
		return clinfo;
	}

	LayoutInflater inflater;
	
	/** 折叠所有同级的子项 */
	public final void collapseChildren() {
		for(int i=0; i<getChildCount(); i++) {
			getChildAt(i).findViewById(R.id.widgetview_paymodel_item_child_laout).setVisibility(View.GONE);
			((ImageView)getChildAt(i).findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_bg);
		}
	}
	/** Binds the pay types again with their card fields emptied (after a card went through). */
	public final void refresh() {
		// Emptying cardNumber and expiry makes setCardTip show 0 as the entered count after
		// rebinding; the same list object is rebound, so the items keep their other fields.
		for (int i = 0; i < itemCount(); i++) {
			getItem(i).cardNumber = "";
			getItem(i).expiry = "";
		}
		setItems(items);
	}

	/** Moves the focus to a field whose entry is refused, and shakes it. */
	public final void focusInput(EditText et) {
		// Focus comes first, so the shaken field is also the one that takes the next input.
		et.requestFocus();
		shake(et);
	}

	/** 震动输入框 */
	public final void shake(EditText et){
		// The animation is loaded fresh on each call; CycleInterpolator(5) repeats its motion five
		// times over its duration.
		Animation mShakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.view_viber);
		mShakeAnimation.setInterpolator(new CycleInterpolator(5));
		et.startAnimation(mShakeAnimation);
	}

}

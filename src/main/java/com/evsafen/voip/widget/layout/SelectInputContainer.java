/*
 * Lays out recipient chips in wrapping rows, followed by a phone-number EditText that addItem and
 * removeAllViews keep as the last child. Chips are stored in items, keyed by the entry's hashCode.
 * The first tap through toggleItem selects a chip, and a second tap removes it and reports it to
 * callback as action 2. onMeasure and onLayout both run layoutItems, which flows the children into
 * rows and, once setScrollView has set a row cap, resizes the enclosing ScrollView.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.HashMap;

import unnamed.DialNumber;
import unnamed.InputClickListener;
import unnamed.ScrollToEndTask;
import unnamed.RelayoutTask;
import unnamed.ItemRemoveClickListener;
import unnamed.ContainerClickListener;
import unnamed.BackspaceKeyListener;
import unnamed.InputTextWatcher;
import unnamed.ActionCallback;
import unnamed.ResourceUtils;
import unnamed.AppContext;
import unnamed.DisplayUtil;

/**
 * 提供了一种输入 收件人 的方式<br>
 * 当收件人很多时, SelectInputContainer 总是能自适应高度<br>
 * 在其内部添加了 EditText 和 收件人的 布局
 */
public class SelectInputContainer extends ViewGroup {
	
	public Context context;
	
	/**
	 * Field initializers, including both click listeners and the two posted tasks, run before this
	 * body, so they already exist when the input field and its listeners are attached.
	 */
	public SelectInputContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 初始化输入框
		inputField = new EditText(this.context);
		inputField.setBackgroundResource(0);
		inputField.setMaxLines(1);
		inputField.setInputType(InputType.TYPE_CLASS_PHONE);
		// Input is one line of phone characters, at most 11; background 0 removes the default
		// EditText background.
		inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		inputField.setTextSize(15.0F);
		inputField.setHintTextColor(ResourceUtils.getColor(R.color.light_gray));
		inputField.setCursorVisible(true);
		addView(inputField);
		inputField.setOnKeyListener(new BackspaceKeyListener(this));
		inputField.addTextChangedListener(new InputTextWatcher(this));
		setOnClickListener(new InputClickListener(this));
	}
	
	/**
	 * 0 means no cap; setScrollView sets it to 4, which turns on the ScrollView sizing in
	 * layoutItems.
	 */
	int maxRows = 0; // 允许最多显示几行
	int minHeight = 0; // 最小高度

	public String hint = "";

	int itemHeight = DisplayUtil.scaleSize(32); // 收件人Container的高
	int spacing = DisplayUtil.scaleSize(4);
	LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight); // 子项的Layout(高恒定,宽度自适应)
	public EditText inputField = null; // 输入框
	public HashMap items = new HashMap(); // 所有的节点
	
	DialNumber selected = null; // 点击的当前项
	public ActionCallback callback = null;
	public ScrollView scrollView;
	private LayoutInflater inflater;
	/**
	 * The entry is marked selected, so its delete button shows at once and the first toggleItem on
	 * it takes the removal branch. The chip is inserted at getChildCount() - 1, just before the
	 * input field. The scroll to the input is posted, so it runs later on the UI thread rather
	 * than inside this call.
	 */
	public final void addItem(DialNumber info) {
		// The hashCode is the map key, info.hashKey and the view's tag. Two entries with equal hashes
		// share one map slot.
		int key = info.hashCode();
		info.selected = true;
		View v = inflater.inflate(R.layout.widgetview_selectinput_container, null, false);
		v.setOnClickListener(containerClickListener);
		TextView text = (TextView) v.findViewById(R.id.container_input_text);
		text.setText(info.label);
		text.setTag(v);
		text.setOnClickListener(itemClickListener);
		v.setTag(key);
		info.hashKey = key;
		View btn = v.findViewById(R.id.container_input_del);
		btn.setTag(v);
		btn.setOnClickListener(itemClickListener);
		if(info.selected){
			btn.setVisibility(View.VISIBLE);
		}
		v.setLayoutParams(itemLayoutParams);
		addView(v, getChildCount() - 1);
		items.put(key, info);
		if (scrollView != null) {
			scrollView.post(scrollToInputTask);
		}
		updateHint();
	}
	
	/**
	 * Clears only the data flag of the current selection; it changes no view.
	 */
	private void clearSelection() {
		if (selected != null) {
			selected.selected = false;
		}
	}
	
	/*
	 * 此方法供外部调用, 用于模拟点击最后的输入框, 再用于显示键盘
	 */
	public final void focusInput() {
		if (inputField != null) {
			if (scrollView != null) {
				scrollView.post(scrollToInputTask);
			}
			inputField.requestFocus();
			InputMethodManager inputMethodManager = (InputMethodManager) AppContext.app.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(inputField, 0);
		}
	}
	
	
	/** 切换item的显示状态 */
	public final void toggleItem( View v){
		if (v != null) {
			DialNumber item = (DialNumber)items.get(v.getTag());
			if (item != null) {
				if (!item.selected) {
					// 选中该项
					clearSelection();
					selected = item;
					// 显示删除按钮并变色
					item.selected = true;
					v.findViewById(R.id.container_input_del).setVisibility(View.VISIBLE);
					v.setBackgroundResource(R.drawable.widgetview_contial_item_s);
					((TextView)v.findViewById(R.id.container_input_text)).setTextColor(ResourceUtils.getColor(R.color.white));
				} else {
					// 已选中的项再次点击则删除
					Object key = v.getTag();
					DialNumber canceled = (DialNumber) items.remove(key);
					if (selected != null && key.equals(selected.hashCode())) {
						selected = null;
					}
					if (callback != null) {
						callback.onAction(2, canceled);
					}
					updateHint();
					removeView(v);
				}
			}
		}
	}
	
	/**
	 * Turns on the four-row cap and gives the scroll view a minimum height; minHeight is taken
	 * from the suggested minimum only if not yet set.
	 */
	public final void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
		{
			maxRows = 4;
			
			scrollView.setMinimumHeight(DisplayUtil.scaleSize(36)); // 一行的最小高度
			if (minHeight <= 0) {
				minHeight = getSuggestedMinimumHeight();
			}
		}
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
	}
	
	/**
	 * With any entries, the field shows a fixed prompt; with none, it falls back to the public
	 * hint.
	 */
	public final void updateHint() {
		if (items != null && items.size() > 0) {
			inputField.setHint("点击输入");
		} else {
			inputField.setHint(hint);
		}
	}
	
	/**
	 * Shared by every chip's text and delete button, each of which carries its chip view as tag.
	 */
	View.OnClickListener itemClickListener = new ItemRemoveClickListener(this);
	/**
	 * Set on each chip view, whose tag is the map key.
	 */
	View.OnClickListener containerClickListener = new ContainerClickListener(this);
	
	
	/** 获取组件的最佳高度, onLayout为true时同时排版子控件 */
	private int layoutItems(boolean onLayout) {
		if (getMeasuredWidth() <= 0) { return 0; } // 如果排版的宽度=0, 则不应用此方法
		if (minHeight <= 0) { minHeight = getSuggestedMinimumHeight(); }
		int outerWidth = getMeasuredWidth(); // 可用宽度
		int offsetX = 0, offsetY = 2 * spacing, offsetY2 = 0, height = 0, maxContentWidth = 0;
		int rows = 1;
		// 计算出所有SelectInputContainer子节点的位置
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			if (offsetX + width + spacing > outerWidth) {
				// 如果这个控件放置在此行, 将导致宽度大于最大允许宽度, 必须切到下一行
				if (maxContentWidth < spacing + offsetX) {
					maxContentWidth = spacing + offsetX; // 预留spacing尺寸
				}
				rows++;
				height = child.getMeasuredHeight();
				if(i == count -1){
					offsetY += height - spacing;
					offsetY2 += height + spacing;
					offsetX = 0;
				}else{
					height += 2 * spacing;
					offsetX = 0;
					offsetY += height;
					offsetY2 += height;
				}
			} else if (offsetY2 <= 0) { // 仍在第一行
				if(i == count -1){
					offsetY = 2 * spacing;
					height = itemHeight;
				}
				if (height == 0) {
					height = child.getMeasuredHeight() + spacing;
				}
				// First-row height: the input height plus one spacing, or two once the row cap is
				// reached; without a measured input, the row height is used instead.
				offsetY2 = inputField.getMeasuredHeight() > 0 ? (maxRows > 0 && rows >= maxRows ? 2 * spacing + inputField.getMeasuredHeight() : spacing + inputField.getMeasuredHeight()) : (maxRows > 0 && rows >= maxRows ? height + 2 * spacing : height + spacing);
			}
			if (onLayout) {
				if (i == count - 1) {
					child.layout(offsetX, offsetY, offsetX + spacing + width, offsetY + child.getMeasuredHeight() - spacing);
				} else {
					child.layout(offsetX, offsetY, offsetX + spacing + width, offsetY + height - spacing);
				}
				
			}
			offsetX += spacing + width;
		}
		// Adds the top margin; minHeight, when set, acts as a floor.
		int totalHeight = 2 * spacing + offsetY2; // 控件的总高度
		if (minHeight > 0) {
			if (minHeight > totalHeight) {
				totalHeight = minHeight; // 如果有最小高度, 则取最小高度
			}
		}
		if (!onLayout) {// 只量尺寸，不排版
			if (maxContentWidth != 0) { // 宽度应包含右边的距离spacing
				fixedWidth = maxContentWidth;
			}
			// Example with itemHeight 32, spacing 4 and a cap of 4: five rows give 4*32 + 5*8 =
			// 168, and more rows than the cap also add one spacing to this view's height. Two rows
			// scroll to the top and give 2*32 + 3*8 = 88, raised to totalHeight if that is larger.
			if (maxRows > 0 && scrollView != null) { // 根据行数调整滚动面板
				// 调整滚动面板的高度
				ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
				if (rows >= maxRows) {
					if (rows > maxRows) {
						totalHeight += spacing;
					}
					layoutParams.height = maxRows * itemHeight + (maxRows + 1) * (rows > maxRows ? 2 * spacing : spacing);
				} else{
					scrollView.fullScroll(ScrollView.FOCUS_UP);
			        scrollView.scrollTo(0, 0);
					layoutParams.height = rows * itemHeight + (rows + 1) * 2 * spacing;
					if (layoutParams.height < totalHeight) {
						layoutParams.height = totalHeight;
					}
				}
				scrollView.setLayoutParams(layoutParams);
				// Posted, so the relayout task runs after this measure pass rather than inside it.
				scrollView.post(resizeTask);
			}
		}
		return totalHeight;
	}


	
	
	@Override
	public void removeAllViews() {
		// 只删除收件人列表, 保留输入框
		removeViews(0, getChildCount() - 1);
		items.clear();
		clearSelection();
		selected = null;
		updateHint();
	}
	
	Runnable scrollToInputTask = new ScrollToEndTask(this);
	Runnable resizeTask = new RelayoutTask(this);
	
	/**
	 * 0 until the first measure. After that, onMeasure reports this width instead of the parent's
	 * spec, and a wrapping layoutItems pass may replace it with the widest wrapped row.
	 */
	int fixedWidth = 0; // 固定宽度
	
	/** 用于处理每一次的宽度重新计算的排版，当宽度固定时，此方法应该能表示稳定的高度 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 计算出所有的childView的大小
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			// Spec 0 is UNSPECIFIED with size 0, so each child reports its natural size before
			// layoutItems reads it.
			view.measure(0, 0);
		}
		// measure itself
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutItems(false), MeasureSpec.EXACTLY); // 根据上面得到的子控件高度, 来计算总的高度
		// Only a measure while fixedWidth is unset goes through super; later ones pass fixedWidth
		// and the height spec built from layoutItems straight to setMeasuredDimension.
		if (fixedWidth <= 0) { // 如果还未计算过宽度, 则取最新宽度
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			fixedWidth = getMeasuredWidth();
			if (fixedWidth <= 0) {fixedWidth = MeasureSpec.getSize(widthMeasureSpec);}
		} else {
			setMeasuredDimension(fixedWidth, heightMeasureSpec);
		}
	}
	
	/** 用于每一次的排版操作 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Same walk as in measuring, but it also places each child; the returned height is not
		// used here.
		layoutItems(true);
	}


}

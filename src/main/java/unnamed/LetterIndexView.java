package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.layout.LLCIv;

/**
 * 字母索引
 */
public final class LetterIndexView extends FrameLayout {
	
	/**
	 * 视图的上下文
	 */
	Context context;
	
	/**
	 * 字母定位视图
	 */
	TextView centerLabel;
	
	/**
	 * 所属的布局
	 */
	View scrollShowLayout = null;
	
	/**
	 * 字母滚动布局
	 */
	View letterLayout = null;
	
	/**
	 * 内部字母布局
	 */
	LinearLayout letterNameLayout = null;
	
	/**
	 * 滚动控件
	 */
	ScrollView scrollView = null;
	
	/**
	 * 字母边侧列表
	 */
	LLCIv letterList;
	
	/**
	 * 视图的整体宽高度
	 */
	public int height = 0;
	
	/**
	 * 视图键盘按键项尺寸
	 */
	public int itemSize = 0;

    /**
     * 启用标记
     */
    public boolean enabled = false;

    /**
     * 首项是否为星标
     */
    public boolean upperCase = false;

    /**
     * 选中项
     */
    public int selectedIndex = -1;
	
	/**
	 * 当前项的索引,默认为0
	 */
	int currentIndex = 0;
	
	/**
	 * 当前字母
	 */
	char currentLetter = '%';
	
	/**
	 * 字母表数量
	 */
	public int letterCount = 27;
	
	/**
	 * 自动隐藏开关
	 */
    public boolean autoHide = true;
	
	/**
	 * 布局完成
	 */
	private boolean laidOut = false;
	
	/**
	 * 隐藏字符
	 */
    Runnable hideTask = new HideLetterViewTask(this);
	
	/**
	 * 用户处理滚动坐标平移
	 */
    float offset = 0.0f;
    
    GestureDetector gestureDetector;

    public SelectCallback listener;
    
    /**
     * 触摸相应监听
     */
    OnTouchListener touchListener = new LetterViewTouchListener(this);
    
    /**
     * 默认构造函数
     * @param context
     */
    public LetterIndexView(Context context) {
		super(context);
		
		this.context = context;
		/**
		 * 从XML加载布局
		 */
		((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_select_letter, this, true);
		/**
		 * 先获取自动消失视图
		 */
        scrollShowLayout = findViewById(R.id.widgetview_scoll_show_layout);
        // Stays hidden until letters are set or a letter is touched.
        scrollShowLayout.setVisibility(View.INVISIBLE);
        
        letterLayout = findViewById(R.id.widgetview_scoll_letter_layout);
        // On screens shorter than 800 pixels the padding is removed to fit the letter strip.
        if (DisplayUtil.screenHeight < 800) {
            letterLayout.setPadding(0, 0, 0, 0);
        }
        
        centerLabel = (TextView) scrollShowLayout.findViewById(R.id.widgetview_scoll_lettertext);
        letterList = (LLCIv) letterLayout.findViewById(R.id.widgetview_scoll_list);
        
        /**
         * 设置控件将被配置的配置类
         */
        letterList.layoutConfig = this;
        
        /**
         * 设置用户触控方式
         */
        letterLayout.setOnTouchListener(touchListener);
        letterLayout.setLongClickable(true);
        
        /**
         * 设置触控首选手势
         */
        gestureDetector = new GestureDetector(new LetterGestureListener(this));
        
        // Must run after scrollShowLayout is found, since the letter slots live inside it.
        initLetters();
		
	}
	
	/**
	 * 初始化字母列表
	 */
	private void initLetters() {
		TextView letterView;
		
		/**
		 * 字母触摸监听器
		 */
		OnTouchListener letterTouch = new LetterTouchListener(this);

		/**
		 * 当将当前的控件视图作为滚动布局处理时
		 */
		letterNameLayout = (LinearLayout) scrollShowLayout.findViewById(R.id.widgetview_scoll_letter_name);
		scrollView = (ScrollView) scrollShowLayout.findViewById(R.id.widgetview_scoll_letter_scroll);
		
		letterNameLayout.removeAllViews();
		// Builds a fixed pool of 15 hidden slots; setLetters shows at most this many and hides the
		// rest.
		for (int i = 0; i < 15; i++) {
            letterView = new TextView(context);
            // Slot ids are 0 to 14, so a touch handler can tell slots apart from the centre label
            // by id.
            letterView.setId(i);
            letterView.setOnTouchListener(letterTouch);
            letterView.setLongClickable(true);
            letterView.setText(String.valueOf(i));
            letterView.setGravity(Gravity.CENTER);
            
            Drawable tran = ResourceUtils.getDrawable(R.drawable.transparent);
        	Drawable sel = ResourceUtils.getDrawable(R.drawable.listitem_default_sel);
        	StateListDrawable drawable = new StateListDrawable();
        	drawable.addState(new int[] { android.R.attr.state_pressed }, sel);
        	drawable.addState(new int[] { android.R.attr.state_focused }, sel);
        	drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_window_focused }, sel);
        	drawable.addState(new int[] {}, tran);
        	letterView.setBackgroundDrawable(drawable);
            
            letterView.setTextSize(20.0f);
            letterView.setTextColor(0xff666666);
            letterView.setVisibility(View.GONE);
            letterNameLayout.addView(letterView, new FrameLayout.LayoutParams(DisplayUtil.scaleSize(50), DisplayUtil.scaleSize(50)));
        }
		
		centerLabel.setOnTouchListener(letterTouch);
		centerLabel.setLongClickable(true);
		
	}
	
	public final void reset() {
		height = 0;
		laidOut = false;
		postInvalidate();
	}
	
	/**
	 * 设置当前的目标字符
	 * @param c 设置字符
	 */
	public final void setCurrentLetter(char c) {
		// Repeating the same letter does nothing, which avoids extra redraws while dragging.
		if (currentLetter != c) {
		    currentLetter = c;
			centerLabel.setText(String.valueOf(c));
			if (scrollShowLayout.getVisibility() == View.INVISIBLE) {
			    scrollShowLayout.setVisibility(View.VISIBLE);
			}
			
			/**
			 * 高亮显示字母
			 */
			highlightLetter(c);
		}
	}
	
	/**
	 * 设置字母表数据
	 * @param letters
	 */
	public final void setLetters(AppInfoList letters) {
		// A null or empty list hides the popup; items past index 14 are ignored.
		if (letters != null && letters.map.size() > 0) {
			scrollShowLayout.setVisibility(View.VISIBLE);
			/**
			 * 最多15个字母
			 */
			for (int i = 0; i < 15; i++) {
				// getItem must return null for indexes past the end, since all 15 slots are
				// probed.
				if (letters.getValueAt(i) != null) {
					letterNameLayout.getChildAt(i).setVisibility(View.VISIBLE);
					((TextView) letterNameLayout.getChildAt(i)).setText((CharSequence) letters.getValueAt(i));
				} else {
					letterNameLayout.getChildAt(i).setVisibility(View.GONE);
				}
			}
			
			/**
			 * 重设滚动位置
			 */
			scrollView.scrollTo(0, 0);
		} else {
		    scrollShowLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * With action set, delay schedules a hide 2000 ms later and otherwise hides now; without
	 * action only the pending hide is cancelled. Any earlier pending hide is always removed first,
	 * so only one is queued.
	 */
	public final void updateVisibility(boolean action, boolean delay) {
        if (action) {
            letterList.useCache = false;
            scrollShowLayout.removeCallbacks(hideTask);
            if (delay) {
                scrollShowLayout.postDelayed(hideTask, 2000);
            } else {
                scrollShowLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            scrollShowLayout.removeCallbacks(hideTask);
        }
	}
	
	/**
	 * 高亮选中字母
	 * @param letter
	 */
	final void highlightLetter(char letter) {
	    letterList.selectedLetter = letter;
	    letterList.invalidate();
	}
	
	/**
	 * 当套件布局完毕
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A change in height invalidates the earlier layout so the strip's bitmaps are rebuilt for
		// the new size.
		if (getHeight() != height) {
			laidOut = false;
		}
		if (!laidOut) {
			height = getHeight();
			if (height > 0) {
				laidOut = true;
				// The strip receives this view's height through its screenWidth field.
				letterList.screenWidth = height;
				LLCIv lefView = letterList;
				ImageUtils.recycleSafely(lefView.focusBitmap);
				ImageUtils.recycleSafely(lefView.selectedBitmap);
				ImageUtils.recycleSafely(lefView.normalBitmap);
				ImageUtils.recycleSafely(lefView.focusBitmap);
				ImageUtils.recycleSafely(lefView.cacheBitmap);
				lefView.cacheBitmap = null;
			}
		}
	}
	
}

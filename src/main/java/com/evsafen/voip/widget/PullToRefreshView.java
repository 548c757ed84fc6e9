/*
 * Wraps one AdapterView or ScrollView between an inflated header above it and a footer below it,
 * so that a drag at the top edge pulls the header into view and a drag at the bottom edge pushes
 * the content up to reveal the footer. Both pulls are done by changing the header's top margin,
 * which shifts every child below it. The constructor adds the header hidden by a negative margin,
 * and onFinishInflate appends the footer and finds the scrollable child. onInterceptTouchEvent
 * decides from the scroll position whether a move starts a pull and records refreshDirection;
 * onTouchEvent then moves the margin with damping and, on release, either holds the refreshing
 * position (state 4) or hides again. Neither gesture does anything unless pullDownEnabled or
 * pullUpEnabled is set.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvibex.call.R;

/**
 * 实现下拉刷新和上拉加载更多的功能，只能响应AdapterView,ScrollView这类视图，对于子视图布局有一定要求
 * 
 */
public class PullToRefreshView extends LinearLayout {
    /**
     * Raw screen Y from getRawY, set on ACTION_DOWN and after each MOVE that onTouchEvent handles,
     * so move deltas are taken from the previous handled point.
     */
    private int lastTouchY;// 上次触屏的Y值
    /**
     * Package-private and false at first; both flags are read at construction and inflation to
     * decide whether the header and footer start INVISIBLE, and by both touch methods to allow any
     * pull at all.
     */
    boolean pullDownEnabled = false;
    boolean pullUpEnabled = false;

    private View headerView;// 下拉的视图
    private View footerView;// 上拉的时图
    /**
     * Measured once; -headerHeight is the hidden position of the header margin, and the pull-up
     * threshold is -(headerHeight + footerHeight).
     */
    private int headerHeight;// 头部视图的高度
    private int footerHeight;// 脚部视图的高度

    private int headerState;// 头部视图状态：2下拉刷新，3松开刷新，4正在刷新
    private int footerState;// 脚部视图状态：2上拉加载，3松开加载，4正在加载

    /**
     * An int field starts at 0, so before any intercept the direction counts as pull-up.
     */
    private int refreshDirection;// 刷新方向，0以上拉状态刷新，1以下拉状态刷新

    private ImageView footerIcon;
    private TextView footerText;
    private ProgressBar footerProgress;
    private LayoutInflater inflater;
    private ImageView headerIcon;
    private TextView headerText;
    private TextView headerTimeText;
    private ProgressBar headerProgress;

    /**
     * Turns the arrow from 0 to -180 degrees about its centre in 250 ms, and fill-after keeps it
     * turned when the animation ends.
     */
    private RotateAnimation flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    private RotateAnimation flipDownAnimation;

    private AdapterView adapterView;
    private ScrollView scrollView;

    /**
     * When true, onTouchEvent consumes every event without moving anything.
     */
    private boolean refreshDisabled;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        headerView = inflater.inflate(R.layout.widgetview_refreshloadrefresh_header, this, false);

        // Field initializers have already run, so pullDownEnabled is still false here and the
        // header starts INVISIBLE.
        if (!this.pullDownEnabled) {
            headerView.setVisibility(INVISIBLE);
        }

        headerIcon = (ImageView) headerView.findViewById(R.id.refreshloadrefresh_header_ico);
        headerText = (TextView) headerView.findViewById(R.id.refreshloadrefresh_header_text);
        headerTimeText = (TextView) headerView.findViewById(R.id.refreshloadrefresh_header_at);
        headerTimeText.setVisibility(View.GONE);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.refreshloadrefresh_header_progress);
        // The header is measured before it is added, so its height is known for the negative
        // margin.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
        // A margin equal to minus the height puts the header just above the top edge; with a 60px
        // header the margin is -60 and the content starts at the top.
        layoutParams.topMargin = -headerHeight;
        addView(headerView, layoutParams);
    }

    /**
     * 移动头部视图
     * 
     * @param value
     * @return 当前头部视图的topMargin
     */
    private int moveHeader(int value) {
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) headerView.getLayoutParams();
        // Damps the finger movement: a 100px drag changes the margin by 30px.
        float factor = 0.3f;
        float topMargin = lp.topMargin + value * factor;
        // During a pull-up, a downward drag cannot move the margin beyond the hidden position of
        // the header (|margin| <= headerHeight), so the header never shows.
        if (value > 0 && refreshDirection == 0 && Math.abs(lp.topMargin) <= headerHeight) {
            return lp.topMargin;
        }
        // During a pull-down, an upward drag stops once the header is fully hidden again.
        if (value < 0 && refreshDirection == 1 && Math.abs(lp.topMargin) >= headerHeight) {
            return lp.topMargin;
        }
        // The int cast truncates toward zero: -60 + 50*0.3 = -45.0 gives -45, and -60 + 51*0.3 =
        // -44.7 gives -44.
        lp.topMargin = (int) topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
        return lp.topMargin;
    }

    /**
     * 这个函数主要是用来找到adapterView或scrollView以便确定是上拉刷新还是下拉刷新动作
     */
    private void findScrollableViews() {
        final int childCount = getChildCount();
        // Three children are required: the header added in the constructor, the XML content, and
        // the footer appended in onFinishInflate.
        if (childCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views");
        }
        // The last child is the footer and is skipped. If more than one child matches a type, the
        // one seen last is kept.
        for (int i = 0; i < childCount - 1; ++i) {
            View child = getChildAt(i);
            if (child instanceof AdapterView) {
                adapterView = (AdapterView) child;
            }
            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
            }
        }
        if (adapterView == null && scrollView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private static void measureView(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // A view not yet added may have no layout params, so fill-width and wrap-height are
        // assumed.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width is constrained only when
        // lp.width is an exact size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A positive fixed height is used exactly; otherwise the height is left unspecified so the
        // view reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void setHeaderTopMargin(int topMargin) {
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.topMargin = topMargin;
        headerView.setLayoutParams(lp);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Appended after the XML children, so the footer is the last child, which
        // findScrollableViews skips.
        footerView = inflater.inflate(R.layout.widgetview_refreshloadrefresh_footer, this, false);

        if (!this.pullUpEnabled) {
            footerView.setVisibility(INVISIBLE);
        }

        footerIcon = (ImageView) footerView.findViewById(R.id.refreshloadrefresh_flooter_ico);
        footerText = (TextView) footerView.findViewById(R.id.refreshloadrefresh_flooter_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.refreshloadrefresh_flooter_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // The footer gets no negative margin. It sits below the content and shows only when the
        // header margin goes past -headerHeight.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, footerHeight);
        addView(footerView, layoutParams);
        // This has to run after the footer is added, so that the child count of three includes it.
        findScrollableViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int y = (int) event.getRawY();
        boolean intercept = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                intercept = true;
                // Measured from the DOWN point, because this method never updates lastTouchY on a
                // move.
                int delta = y - lastTouchY;
                // While a refresh or load is in progress, moves go on to the children.
                if (headerState == 4 || footerState == 4) {
                    intercept = false;
                } else if (pullDownEnabled || pullUpEnabled) {
                    if (adapterView != null) {
                        if (delta > 0) {
                            View child = adapterView.getChildAt(0);
                            // An empty list has no first child, so no pull starts.
                            if (child == null) {
                                intercept = false;
                                break;
                            }
                            // The list is at its top. Breaking with intercept still true takes the
                            // gesture as a pull-down.
                            if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                                headerView.setVisibility(VISIBLE);
                                refreshDirection = 1;
                                break;
                            }
                            int top = child.getTop();
                            int padding = adapterView.getPaddingTop();
                            // Accepts a first item within 8px of the top padding: with padding 10
                            // and top 4, |4 - 10| = 6, which counts as the top.
                            if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                                refreshDirection = 1;
                                headerView.setVisibility(VISIBLE);
                                break;
                            }
                        } else if (delta < 0) {
                            View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
                            if (child == null) {
                                intercept = false;
                                break;
                            }
                            // The last adapter item is visible and its bottom fits inside this
                            // layout, so an upward drag starts a pull-up.
                            if (child.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                                refreshDirection = 0;
                                footerView.setVisibility(VISIBLE);
                                break;
                            }
                        }
                    }
                    if (scrollView != null) {
                        // 判断ScrollView上拉还是下拉
                        View child = scrollView.getChildAt(0);
                        // A ScrollView at scrollY 0 is at its top.
                        if (delta > 0 && scrollView.getScrollY() == 0) {
                            refreshDirection = 1;
                            headerView.setVisibility(VISIBLE);
                            intercept = true;
                            break;
                        } else if (delta < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                            refreshDirection = 0;
                            footerView.setVisibility(VISIBLE);
                            intercept = true;
                            break;
                        }
                    }
                    // No edge condition was met, so the children keep the move.
                    intercept = false;
                } else {
                    intercept = false;
                }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean valued = true;
        if (this.refreshDisabled) {
            valued = true;
        } else {
            int action = event.getAction();
            int y = (int) event.getRawY();
            switch (action) {

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Both pulls are encoded in the header's top margin, so the release decision
                    // reads only that value.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
                    int topMargin = params.topMargin;
                    // 判断头部视图是否完全显示
                    if (this.pullDownEnabled && refreshDirection == 1) {
                        // A margin of 0 or more means the whole header was dragged into view.
                        if (topMargin >= 0) {// 开始刷新
                            headerState = 4;
                            // Holding the margin at 0 keeps the header shown, and state 4 stops
                            // onInterceptTouchEvent from taking further moves.
                            setHeaderTopMargin(0);
                            headerIcon.setVisibility(View.GONE);
                            headerIcon.clearAnimation();
                            headerIcon.setImageDrawable(null);
                            headerProgress.setVisibility(View.VISIBLE);
                            headerText.setText(R.string.refreshloadrefresh_top_refreshing_tip);
                        } else {// 还没有执行刷新，重新隐藏
                            // A release before the threshold puts the header back at its hidden
                            // position.
                            setHeaderTopMargin(-headerHeight);
                            headerView.setVisibility(INVISIBLE);
                        }
                    } else if (pullUpEnabled && refreshDirection == 0) {
                        // The footer is fully shown once the margin reaches -(header + footer):
                        // with 60 and 50 that is -110, and -100 on release hides it again.
                        if (Math.abs(topMargin) >= headerHeight + footerHeight) {// 开始刷新
                            footerState = 4;
                            setHeaderTopMargin(-(headerHeight + footerHeight));
                            footerIcon.setVisibility(View.GONE);
                            footerIcon.clearAnimation();
                            footerIcon.setImageDrawable(null);
                            footerProgress.setVisibility(View.VISIBLE);
                            footerText.setText(R.string.refreshloadrefresh_footer_refreshing_tip);
                        } else {// 还没有执行刷新，重新隐藏
                            setHeaderTopMargin(-headerHeight);
                            footerView.setVisibility(INVISIBLE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pullDownEnabled && !pullUpEnabled) {
                        break;
                    }
                    // The change since the last handled move, or since DOWN on the first move
                    // after interception, so the movement gathered before interception is applied
                    // at once.
                    int deltaY = y - lastTouchY;

                    // 移动头部时，icon需要旋转180度
                    if (this.pullDownEnabled && refreshDirection == 1) {// 正在移动的是Header
                        int topMarginValue = moveHeader(deltaY);
                        // The headerState check starts the flip and the release text only once per
                        // crossing of the threshold.
                        if (topMarginValue >= 0 && headerState != 3) {
                            headerText.setText(R.string.refreshloadrefresh_top_release_tip);
                            headerTimeText.setVisibility(VISIBLE);
                            headerIcon.clearAnimation();
                            headerIcon.startAnimation(flipUpAnimation);
                            headerState = 3;
                        } else if (topMarginValue < 0 && topMarginValue > -headerHeight) {
                            headerIcon.clearAnimation();
                            headerIcon.startAnimation(flipUpAnimation);
                            headerText.setText(R.string.refreshloadrefresh_top_tip);
                            headerState = 2;
                        }
                    } else if (pullUpEnabled && refreshDirection == 0) {// 正在移动的是Footer
                        int topMarginValue = moveHeader(deltaY);
                        // The footerState check starts the flip only once when the margin passes
                        // the header-plus-footer threshold.
                        if (Math.abs(topMarginValue) >= headerHeight + footerHeight && footerState != 3) {
                            footerText.setText(R.string.refreshloadrefresh_footer_release_tip);
                            footerIcon.clearAnimation();
                            footerIcon.startAnimation(flipUpAnimation);
                            footerState = 3;
                        } else if (Math.abs(topMarginValue) < headerHeight + footerHeight) {
                            footerIcon.clearAnimation();
                            footerIcon.startAnimation(flipUpAnimation);
                            footerText.setText(R.string.refreshloadrefresh_footer_tip);
                            footerState = 2;
                        }
                    }
                    // Updated so that each later move applies only its own delta.
                    lastTouchY = y;
                    break;
                default:
                    break;
            }
            // When pulls are active, the return value is whatever LinearLayout's onTouchEvent
            // reports.
            valued = super.onTouchEvent(event);
        }

        return valued;
    }
}

/*
 * Hosts the app wall tabs. Three AdwallChildPage views are stacked in one container, and selectTab
 * shows one at a time, loading each tab's data the first time it is shown. onInit must run before
 * selectTab or the click listener, because it creates the children and buttons they use. It also
 * starts a background task whose AdwallDataCallback checks the destroyed flag. onRelease sets that
 * flag and then releases every child.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * 应用墙主界面，本 Page 页面对象自管理全部子 TabPage 的生命周期和切换操作
 */
public final class AdwallMainPage extends EntityPage {

    private AdwallChildPage firstPage;
    private Button tab1Button;
    private Button tab2Button;
    private Button tab3Button;
    private Button moreButton;
    private LinearLayout pageContainer = null;
    private AdwallChildPage secondPage;
    private AdwallChildPage thirdPage;

    /**
     * Starts at -1, so the first selectTab(0) has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * AdwallDataCallback reads this flag to stop launching records after release.
     */
    boolean destroyed = false;

    /**
     * framework 构造函数
     */
    public AdwallMainPage(Context context, EntityActivity entityActivity) {
        super(context, entityActivity);

        inflateView(R.layout.ui_view_adwall_main);
    }

    /**
     * Maps a tab type to its title: 3 gives adwall_tab_menu_1, 1 gives menu_2, 2 gives menu_3 and
     * -100 gives menu_cp. Any other type gives an empty string.
     */
    public static String getTabTitle(int tabType) {
        String tabTitle = "";

        switch (tabType) {
            case 1:
                tabTitle = ResourceUtils.getString(R.string.adwall_tab_menu_2);
                break;
            case -100:
                tabTitle = ResourceUtils.getString(R.string.adwall_tab_menu_cp);
                break;
            case 2:
                tabTitle = ResourceUtils.getString(R.string.adwall_tab_menu_3);
                break;
            case 3:
                tabTitle = ResourceUtils.getString(R.string.adwall_tab_menu_1);
                break;
        }
        return tabTitle;
    }

    /**
     * Index 0 releases firstPage, 1 releases thirdPage and 2 releases secondPage. onRelease calls
     * all three. Exceptions are swallowed, including the NullPointerException when onInit returned
     * before creating the children.
     */
    private void destroyPage(int pageIndex) {
        switch (pageIndex) {
            case 0:
                try {
                    firstPage.onRelease();
                } catch (Exception ignored) {
                }
                break;
            case 1:
                try {
                    thirdPage.onRelease();
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    secondPage.onRelease();
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * PageView 内部 View 初始化，事件监听挂接
     */
    @Override
    public final void onInit() {
        boolean initialized = CallSession2.exitIfNotReady(getEntityActivity(), false);
        if (!initialized) {
            return;
        }

        pageContainer = (LinearLayout) findChildView(R.id.ui_view_adwall_layout);

        tab1Button = (Button) findChildView(R.id.ui_view_adwall_layout_menu_tab1);
        tab2Button = (Button) findChildView(R.id.ui_view_adwall_layout_menu_tab2);
        tab3Button = (Button) findChildView(R.id.ui_view_adwall_layout_menu_tab3);
        moreButton = (Button) findChildView(R.id.view_title_btn_more_right);

        // The first child is added visible and the other two hidden. selectTab(0) then loads and
        // shows the first.
        firstPage = new AdwallChildPage(this.getContext(), this.getEntityActivity());
        pageContainer.addView(firstPage.getView(), DisplayUtil.matchParams);

        secondPage = new AdwallChildPage(this.getContext(), this.getEntityActivity());
        pageContainer.addView(secondPage.getView(), DisplayUtil.matchParams);
        secondPage.setViewVisibility(View.GONE);

        thirdPage = new AdwallChildPage(this.getContext(), this.getEntityActivity());
        pageContainer.addView(thirdPage.getView(), DisplayUtil.matchParams);
        thirdPage.setViewVisibility(View.GONE);

        selectTab(0);
        this.getEntityActivity().setBackCallback(new AdwallFinishCallback(this));

        final AdwallTabClickListener clickListener = new AdwallTabClickListener(this);
        findChildView(R.id.view_title_back_button).setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        tab1Button.setOnClickListener(clickListener);
        tab2Button.setOnClickListener(clickListener);
        tab3Button.setOnClickListener(clickListener);

        // No parameter is set, since the callback ignores the result and only reads this page's
        // state.
        TaskRunner request = new TaskRunner();
        request.setCallback(new AdwallDataCallback(this), null);
        request.start();
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the current child,
     * resets its button colour, then shows and highlights the target.
     */
    final void selectTab(int targetPage) {
        if (currentTab == targetPage) {
            return;
        }
        switch (currentTab) {
            case 0:
                firstPage.setViewVisibility(View.GONE);
                tab1Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text));
                break;
            case 1:
                secondPage.setViewVisibility(View.GONE);
                tab2Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text));
                break;
            case 2:
                thirdPage.setViewVisibility(View.GONE);
                tab3Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text));
                break;
        }
        // Tab index and load type differ: index 0 loads type 3, index 1 type 1 and index 2 type 2.
        // A target outside 0..2 hides the current tab but leaves currentTab unchanged.
        switch (targetPage) {
            case 0:
                currentTab = targetPage;
                if (!firstPage.loaded) {
                    firstPage.loadTab(3);
                }
                tab1Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text_sel));
                firstPage.setViewVisibility(View.VISIBLE);
                break;
            case 1:
                currentTab = targetPage;
                if (!secondPage.loaded) {
                    secondPage.loadTab(1);
                }
                tab2Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text_sel));
                secondPage.setViewVisibility(View.VISIBLE);
                break;
            case 2:
                currentTab = targetPage;
                if (!thirdPage.loaded) {
                    thirdPage.loadTab(2);
                }
                tab3Button.setTextColor(ResourceUtils.getColor(R.color.tabbar_text_sel));
                thirdPage.setViewVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onRelease() {
        // destroyed is set first so that a running AdwallDataCallback stops before launching
        // further records.
        destroyed = true;
        destroyPage(0);
        destroyPage(1);
        destroyPage(2);
    }
}

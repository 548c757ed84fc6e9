package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.MainSetting;
import com.pelvibex.call.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.Store;
import unnamed.ActivityLauncher;
import unnamed.PageType;
import unnamed.ResourceUtils;

/** The recharge tab and the tariff page, logged in, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
  @Rule public TemporaryFolder state = new TemporaryFolder();
  AppStart start;
  MainTabUI main;
  Store.Row account;

  @Before
  public void logIn() throws Exception {
    start = new AppStart(state.getRoot());
    main = start.run();
    account = start.account("13800000009", "secret9");
    start.logIn("13800000009", "secret9");
    AppStart.await(() -> MainTabUI.tabHostOf(main).getTabWidget().getTabCount() == 4);
  }

  @After
  public void stop() {
    start.stop();
  }

  /** The recharge tab's goods, then the pay types of the first product (its first pay type: the own card). */
  EntityActivity payPage() throws Exception {
    MainTabUI.tabHostOf(main).setCurrentTab(2);
    MainMomey momey = (MainMomey) main.getLocalActivityManager().getCurrentActivity();
    AppStart.await(() -> MainMomey.getMomeyAdapter(momey).getCount() == 2);
    ListView goods = MainMomey.getListView(momey);
    goods.getAdapter().getView(0, null, goods).findViewById(R.id.widgetview_adapter_rechargegoods_item_layout).performClick();
    return (EntityActivity) AppStart.next(momey);
  }

  /** Types a card into the pay page's own-card row and submits it. */
  static View submitCard(EntityActivity page, String number, String pin) {
    View card = ((ViewGroup) page.findViewById(R.id.ui_view_paytype_select_playtype_list)).getChildAt(0);
    ((EditText) card.findViewById(R.id.widgetview_paymodel_item_num_inpu)).setText(number);
    ((EditText) card.findViewById(R.id.widgetview_paymodel_item_pwd_input)).setText(pin);
    card.findViewById(R.id.widgetview_paymodel_item_submit).performClick();
    return card;
  }

  @Test
  public void rechargeCardRaisesTheBalanceOnceAndIsRefusedTheSecondTime() throws Exception {
    start.server.store.cards.add().set("number", "100000000000000001").set("pin", "111111111111").set("cents", 1000).set("userid", "");
    MainTabUI.tabHostOf(main).setCurrentTab(3);
    View tip = MainSetting.getAccountTipsView((MainSetting) main.getLocalActivityManager().getCurrentActivity());
    AppStart.await(() -> tip.getVisibility() == View.VISIBLE);
    EntityActivity page = payPage();
    submitCard(page, "100000000000000001", "111111111111");
    AppStart.await(() -> AppStart.dialogText().contains("Recharged 10.00"));
    assertEquals(1000, account.num("balance"));
    ShadowDialog.getLatestDialog().findViewById(R.id.widgetiew_dialogs_dialogs_button_ok).performClick();
    submitCard(page, "100000000000000001", "111111111111");
    AppStart.await(() -> AppStart.dialogText().contains("already been used"));
    assertEquals(1000, account.num("balance"));
    MainTabUI.tabHostOf(main).setCurrentTab(3);
    AppStart.await(() -> tip.getVisibility() == View.GONE);
  }

  @Test
  public void emptyCardNumberIsRefusedBeforeAnyRequest() throws Exception {
    EntityActivity page = payPage();
    View card = submitCard(page, "", "111111111111");
    assertTrue(card.findViewById(R.id.widgetview_paymodel_item_num_inpu).isFocused());
    assertFalse(page.getTipsDialog().isShowing());
  }

  @Test
  public void sdkPaymentEndsUnpaid() throws Exception {
    EntityActivity page = payPage();
    ViewGroup list = page.findViewById(R.id.ui_view_paytype_select_playtype_list);
    // The product's pay types are 7,4,5,6,2,...: the fifth row is Alipay, whose stand-in cancels.
    list.getChildAt(4).findViewById(R.id.widgetview_paymodel_item_group_layout).performClick();
    AppStart.await(() -> AppStart.dialogText().contains(ResourceUtils.getString(R.string.pay_submit_error)));
    Store.Row order = start.server.store.orders.find("userid", account.get("id"));
    assertEquals("2", order.get("paytype"));
    assertEquals("0", order.get("paid"));
    assertEquals(0, account.num("balance"));
  }

  @Test
  public void weChatPaymentWithoutWeChatSaysItCannotOpen() throws Exception {
    EntityActivity page = payPage();
    ViewGroup list = page.findViewById(R.id.ui_view_paytype_select_playtype_list);
    // The sixth row is WeChat (pay type 8): the server's order comes back, but no WeChat is installed.
    list.getChildAt(5).findViewById(R.id.widgetview_paymodel_item_group_layout).performClick();
    AppStart.await(() -> AppStart.dialogText().contains(ResourceUtils.getString(R.string.pay_open_weixin_error)));
    assertEquals("8", start.server.store.orders.find("userid", account.get("id")).get("paytype"));
    assertFalse(page.getTipsDialog().isShowing());
  }

  @Test
  public void tariffQueryForANumberShowsItsRate() throws Exception {
    ActivityLauncher.launch(PageType.VQueryTariffTable, main, null);
    EntityActivity page = (EntityActivity) AppStart.next(main);
    ((EditText) page.findViewById(R.id.view_call_tarffe_search)).setText("0086");
    ListView rates = page.findViewById(R.id.view_call_select_list);
    AppStart.await(() -> rates.getAdapter().getCount() == 1);
    View row = rates.getAdapter().getView(0, null, rates);
    assertEquals("+86", ((TextView) row.findViewById(R.id.widgetview_adapter_tariff_item_code)).getText().toString());
    assertEquals("0.10", ((TextView) row.findViewById(R.id.widgetview_adapter_tariff_item_money)).getText().toString());
  }
}

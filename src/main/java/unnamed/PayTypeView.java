/*
 * Payment-type selection page for one product. The constructor makes payResultCallback the
 * activity's result callback. onInit reads the product JSON from the launch intent's "info" extra,
 * builds the pay-type list from its comma-separated payType, fills the goods texts, and only then
 * hooks up payTypeCallback and the back button. The busy fields, the tips dialog and payHandler
 * are shared with PayTypeListener and the callback objects below, which all hold this view;
 * onRelease drops the PayPal and billing singletons.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

import java.util.ArrayList;

public final class PayTypeView
        extends EntityPage {

    @Override
    public final void onInit() {
        // When the session is not ready, no view is bound and no callback is hooked up.
        if (!CallSession2.exitIfNotReady(getEntityActivity(), false)) {
            return;
        }
        payTypeList = ((PayTypeSelectList) findChildView(R.id.ui_view_paytype_select_playtype_list));
        usernameView = ((TextView) findChildView(R.id.ui_view_paytype_select_goods_username));
        titleView = ((TextView) findChildView(R.id.ui_view_paytype_select_goods_title));
        contentView = ((TextView) findChildView(R.id.ui_view_paytype_select_goods_content));
        contentLinkView = ((TextView) findChildView(R.id.ui_view_paytype_select_goods_content_link));
        superTipView = ((TextView) findChildView(R.id.ui_view_pay_money_super_tip));
        superTipView.setText(Html.fromHtml(ResourceUtils.getString(R.string.pay_select_money_super_tip)));
        usernameView.setText(CallSession2.userName);
        String json = getLaunchIntent().getStringExtra("info");
        Product p = (Product) JsonUtil.fromJson(json, Product.class);
        goodsInfo = p;
        boolean ok = false;
        // A null product, or one with an id of 0 or less, leads to the error toast below and
        // leaves the list callback and back button unset.
        if ((p != null) && (p.id > 0L)) {
            ArrayList ids = StringUtil.addSeparator(p.payType, ",");
            Object typeIds = new ArrayList(ids.size());

            boolean hasSuper = false;
            for (String id : (ArrayList<String>) ids) {
                PayTypeInput input = new PayTypeInput();
                // Entries that do not parse to a positive number are dropped, e.g. "2,x,0,9"
                // yields types 2 and 9.
                input.type = StringUtil.parseInt(id, Integer.valueOf(0));
                if (input.type > 0) {
                    ((ArrayList) typeIds).add(input);
                    // The super tip shows only when type 4, 5 or 6 is offered.
                    if ((input.type == 4) || (input.type == 5) || (input.type == 6))
                        hasSuper = true;
                }
            }
            superTipView.setVisibility(hasSuper ? View.VISIBLE : View.GONE);

            payTypeList.allowMulti = p.primary;
            payTypeList.setItems((ArrayList) typeIds);
            // Empty content falls back to the plain intro text; non-empty content and url are made
            // clickable through UriActionRouter.
            if (StringUtil.isEmpty(p.content)) {
                contentView.setText(p.intro);
            } else {
                SpannableStringBuilder content = new SpannableStringBuilder(p.content);
                contentView.setText(content);
                UriActionRouter.linkifyTextView(getEntityActivity(), contentView);
            }

            if (StringUtil.isEmpty(p.url)) {
                contentLinkView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder content = new SpannableStringBuilder(p.url);
                contentLinkView.setText(content);
                UriActionRouter.linkifyTextView(getEntityActivity(), contentLinkView);
            }
            titleView.setText(ResourceUtils.formatString(R.string.money_paytype_money, new Object[]{p.money}));
            ok = true;
        }


        if (!ok) {
            // The third argument 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getEntityActivity(), ResourceUtils.getString(R.string.pay_goods_red_error), 0).show();
        } else {
            payTypeList.callback = payTypeCallback;
            findChildView(R.id.view_title_back_button).setOnClickListener(new BackClickListener5(this));
        }
    }

    @Override
    public final void onRelease() {
        PayPalManager.reset();
        BillingHelper.disposeInstance();
    }

    public ActionCallback payTypeCallback = new PayTypeListener(this);

    final void resetPayState() {
        try {
            // The flags are set before the dialog is cancelled, so they are cleared even when the
            // cancel throws; the exception is only logged.
            createBusy = Boolean.valueOf(false);
            cardBusy = Boolean.valueOf(false);
            orderBusy = Boolean.valueOf(false);
            paypalBusy = Boolean.valueOf(false);
            googleBusy = Boolean.valueOf(false);

            getEntityActivity().getTipsDialog().cancel();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public PayTypeView(Context context, EntityActivity parent) {
        super(context, parent);
        inflateView(R.layout.ui_view_paytype_select);

        // Field initializers run before this constructor body, so payResultCallback is already
        // built when it is installed.
        getEntityActivity().activityCallback = payResultCallback;
    }

    Product goodsInfo;
    PayTypeSelectList payTypeList;
    /**
     * Busy flags hold a Boolean in an Object field; they are replaced rather than changed, and
     * read by casting back to Boolean.
     */
    Object createBusy = Boolean.valueOf(false);
    Object orderBusy = Boolean.valueOf(false);
    Object paypalBusy = Boolean.valueOf(false);
    Object googleBusy = Boolean.valueOf(false);
    Object cardBusy = Boolean.valueOf(false);
    Object payBusy = Boolean.valueOf(false);
    TextView usernameView = null;
    TextView titleView = null;
    TextView contentView = null;
    TextView contentLinkView = null;

    TextView superTipView = null;

    String pendingInfo = null;
    /**
     * Receives 99001 for a confirmed payment, or 6 with error text, from PaymentNotifyCallback.
     */
    Handler payHandler = new PayHandler(this);
    PayCallback wechatPrepayCallback = new WeChatPrepayCallback(this);

    PayCallback paypalOrderCallback = new PayPalOrderCallback(this);

    PayCallback wechatPayCallback = new WeChatPayCallback2(this);

    PayCallback signKeyCallback = new SignKeyCallback(this);

    PayCallback unionPaySignCallback = new UnionPaySignCallback(this);

    PayCallback queryResultCallback = new QueryResultCallback(this);

    PayCallback orderCheckCallback = new OrderCheckCallback(this);

    PayCallback paymentNotifyCallback = new PaymentNotifyCallback(this);

    PayCallback payResultCallback = new PayResultCallback(this);
}

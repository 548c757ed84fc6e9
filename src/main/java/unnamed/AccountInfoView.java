/*
 * Account page that shows balance and history rows plus a status tip. onInit binds the views and
 * listeners, starts the first load and registers AccountInfoReceiver. loadAccountInfo runs
 * AccountInfoLoader on a TaskRunner, and the loader reports back through AccountInfoHandler with
 * messages 1, 2 and 3. The progress-bar retry, the receiver and onInit all go through
 * loadAccountInfo. Its loading flag lets only one load run at a time, until the loader clears the
 * flag. onRelease unregisters the receiver.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;

import java.util.ArrayList;

/**
 * 帐户消费信息
 */
public class AccountInfoView extends EntityPage {

    Button goButton;
    TipsView tipsView;

    AccountInfoReceiver receiver;
    ListView listView;
    ProcessBarExt progressBar;

    AccountAdapter adapter;
    /**
     * Holds a Boolean and also serves as the lock object in loadAccountInfo. AccountInfoLoader
     * resets it to false when a load ends.
     */
    Object loading = false;
    boolean newTip = false;

    RelativeLayout layout = null;
    /**
     * Backing list for the adapter. AccountInfoHandler replaces its contents on message 2.
     */
    ArrayList items = new ArrayList();

    MoneyInfo accountInfo = null;

    Handler handler  = new AccountInfoHandler(this);
    PayCallback loadCallback = new AccountInfoLoader(this);

    public AccountInfoView(Context context, EntityActivity activity) {
        super(context, activity);
        this.inflateView(R.layout.ui_view_show_accout_info);
    }

    /**
     * 读取用户账户信息, 包括所有渠道的账户信息和用户账户消费记录
     */
    final void loadAccountInfo()
    {
        synchronized (this.loading)
        {
            if ((Boolean) this.loading) {
                return;
            }

            this.loading = true;
        }

        TaskRunner runner = new TaskRunner();
        runner.setCallback(this.loadCallback);
        runner.start();
    }

    @Override
    public final void onInit() {

        // Setup runs only when CallSession2.exitIfNotReady returns true. Otherwise the page's
        // views stay unbound.
        if (CallSession2.exitIfNotReady(this.getEntityActivity(), true)) {

            this.newTip = this.getLaunchIntent().getBooleanExtra("new_tip", false);

            this.layout = (RelativeLayout) this.findChildView(R.id.setting_user_query_accout_layout);
            this.progressBar = (ProcessBarExt) this.findChildView(R.id.setting_user_query_accout_refres);
            this.goButton = (Button) this.findChildView(R.id.view_title_go_button);
            this.tipsView = (TipsView) this.findChildView(R.id.setting_user_query_accout_tip);
            this.listView = (ListView) this.findChildView(R.id.setting_user_query_accout_list);
            this.adapter = new AccountAdapter(this.getEntityActivity(), this.items);
            this.listView.setAdapter(this.adapter);
            this.adapter.listener = new AccountItemClickListener(this);

            this.progressBar.setRetryCallback(new ProgressRefreshListener(this));

            AccountClickListener accountClickListener = new AccountClickListener(this);
            this.findChildView(R.id.view_title_back_button).setOnClickListener(accountClickListener);
            this.goButton.setOnClickListener(accountClickListener);

            this.loadAccountInfo();

            // The null check keeps the receiver from being registered twice if onInit runs again.
            if (this.receiver == null) {
                this.receiver = new AccountInfoReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(BRExt.accountInfoAction);
                this.getEntityActivity().registerReceiver(this.receiver, filter);
            }
        }
    }

    @Override
    public final void onRelease() {

        try {
            if (this.receiver != null) {
                this.getEntityActivity().unregisterReceiver(this.receiver);
            }

            // If unregisterReceiver throws, the exception is logged and receiver keeps its
            // reference.
            this.receiver = null;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}

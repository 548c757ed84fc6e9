/*
 * Builds the About screen: it inflates the layout, fills a two-item action list, wires the link
 * views and starts a background load of the about data. AboutDataCallback, AboutHandler,
 * UpdateCheckCallback and the listeners all hold this page and read its package-private fields, so
 * those fields are their shared state. showAboutInfo is the one place that writes the JSON into
 * the views. refreshUpdateState keeps the update row in step with the stored update tip.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.widget.layout.RoundListView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AboutPage extends BaseView {
	String downloadPath;
	RoundListView listView = null;
	TextView versionText;
	TextView phoneText;
	TextView serviceQqText;
    private TextView readLink;
    private TextView readLink2;
	TextView serviceEmailText;
	TextView copyrightText;
	TextView sinaWeiboText;
	TextView tencentWeiboText;
	TextView websiteText;
	UiProperty hostActivity;
	
	/**
	 * aboutDataKey is built from userDataKey, so these two initializers must stay in this order.
	 */
	String userDataKey = StoragePaths.getDirPath(StorageLocation.USER, FileCategory.Text);
	String aboutDataKey = userDataKey + DeviceIdHelper.withSuffix("about.data");
	/**
	 * Captured just before the load starts, because the task deletes and rewrites this file once
	 * the server answers. AboutDataCallback uses it to skip dialogs when cached data was already
	 * shown.
	 */
	boolean hasCache = false;
	/**
	 * These initializers run before the constructor body, so the callbacks and the handler already
	 * exist when the load task starts.
	 */
	private PayCallback dataCallback = new AboutDataCallback(this);
	PayCallback updateCallback = new UpdateCheckCallback(this);
	Handler handler = new AboutHandler(this);
	
	public AboutPage(UiProperty managed) {
		super(managed, managed);
		this.hostActivity = managed;
		this.inflateView(R.layout.ui_view_about);
		listView = (RoundListView) getView().findViewById(R.id.ui_view_about_list);
        this.versionText = (TextView) getView().findViewById(R.id.view_about_version_code);
        this.phoneText = (TextView) getView().findViewById(R.id.view_about_mishu_phone);
        this.serviceQqText = (TextView) getView().findViewById(R.id.view_about_serviceqq_number);
        this.readLink = (TextView) getView().findViewById(R.id.reg_read_link);
        this.readLink2 = (TextView) getView().findViewById(R.id.reg_read_link2);
        this.serviceEmailText = (TextView) getView().findViewById(R.id.view_about_serviceemail_text);
        this.copyrightText = (TextView) getView().findViewById(R.id.view_about_copyright);
        this.sinaWeiboText = (TextView) getView().findViewById(R.id.view_about_weibo_sina_url);
        this.tencentWeiboText = (TextView) getView().findViewById(R.id.view_about_weibo_tencent_url);
        this.websiteText = (TextView) getView().findViewById(R.id.view_about_website_url);
        
		listView.callback = new AboutListActionListener(this);
		// Each ButtonStyle's first argument is the id that AboutListActionListener switches on, so
		// ids 1 and 3 must match its cases.
		ArrayList<ButtonStyle> items = new ArrayList<ButtonStyle>(2);
		items.add(new ButtonStyle(1, ResourceUtils.getString(R.string.setting_app_help), 0, false));
		items.add(new ButtonStyle(3, ResourceUtils.getString(R.string.setting_query_upload), "", 0, false));
		listView.setItems(items);
		this.refreshUpdateState();

        LinkClickListener clickListener = new LinkClickListener(this);

        this.phoneText.setOnClickListener(clickListener);
        this.readLink.setOnClickListener(clickListener);
        this.readLink2.setOnClickListener(clickListener);

		hasCache = FileUtils.exists(aboutDataKey, true);
		TaskRunner task = new TaskRunner();
		task.setCallbacks(dataCallback, dataCallback);
		task.start();
		
		this.refreshUpdateState();
	}
	
	/**
	 * A null json changes nothing. In debug mode the version reads V<name>(<code>), otherwise
	 * V<name>. An exception thrown partway is caught, leaving the views that were already set.
	 */
	static void showAboutInfo(AboutPage page, JSONObject json) {
		try {
			if(json != null) {
				if(AppContext.isDebugMode()) {
			        page.versionText.setText("V" + AppUtils2.getAppVersionName() + "(" + AppUtils2.getAppVersionCode() + ")");
				} else {
			        page.versionText.setText("V" + AppUtils2.getAppVersionName());
				}
				page.phoneText.setText(JsonUtil.getString(json, "voip", CallSession2.defaultVoipPhone));
		        String qqservice = JsonUtil.getString(json, "qq", "");
		        page.serviceQqText.setText(qqservice);
		        // Each optional row is hidden when its value is empty and shown otherwise, so a
		        // later load can bring back a row that an earlier load hid. For example, a blank
		        // "qq" hides the QQ row.
		        if(StringUtil.isEmpty(qqservice)) {
		        	page.getView().findViewById(R.id.view_about_serviceqq_row).setVisibility(View.GONE);
		        } else {
		        	page.getView().findViewById(R.id.view_about_serviceqq_row).setVisibility(View.VISIBLE);
		        }
		        String emailservice = JsonUtil.getString(json, "email", "");
		        page.serviceEmailText.setText(emailservice);
		        if(StringUtil.isEmpty(emailservice)) {
		        	page.getView().findViewById(R.id.view_about_serviceemail_row).setVisibility(View.GONE);
		        } else {
		        	page.getView().findViewById(R.id.view_about_serviceemail_row).setVisibility(View.VISIBLE);
		        }
		        String sinaweibo = JsonUtil.getString(json, "sinaweibo", "");
		        page.sinaWeiboText.setText(sinaweibo);
		        if(StringUtil.isEmpty(sinaweibo)) {
		        	page.getView().findViewById(R.id.view_about_weibo_sina_row).setVisibility(View.GONE);
		        } else {
		        	page.getView().findViewById(R.id.view_about_weibo_sina_row).setVisibility(View.VISIBLE);
		        }
		        String tencentweibo = JsonUtil.getString(json, "qqweibo", "");
		        page.tencentWeiboText.setText(tencentweibo);
		        if(StringUtil.isEmpty(tencentweibo)) {
		        	page.getView().findViewById(R.id.view_about_weibo_tencent_row).setVisibility(View.GONE);
		        } else {
		        	page.getView().findViewById(R.id.view_about_weibo_tencent_row).setVisibility(View.VISIBLE);
		        }
		        String website = JsonUtil.getString(json, "website", "");
		        page.websiteText.setText(website);
		        if(StringUtil.isEmpty(website)) {
		        	page.getView().findViewById(R.id.view_about_website_row).setVisibility(View.GONE);
		        } else {
		        	page.getView().findViewById(R.id.view_about_website_row).setVisibility(View.VISIBLE);
		        }
		        page.copyrightText.setText(JsonUtil.getString(json, "company", ResourceUtils.getString(R.string.user_login_company_name)));
			}
		} catch(Exception e) {
		}
	}
	
	/**
	 * Shows the new flag on row 3 from the stored update tip and sets that row's text to the tip's
	 * stored value, or empty if there is none.
	 */
	final void refreshUpdateState() {
		listView.setNewFlagVisible(3, Boolean.valueOf(NewTipStore.getTip(NewTipKey.Set_More_Update)));
		listView.setItemText(3, NewTipStore.getTipValue(NewTipKey.Set_More_Update, ""));
	}
	
	/**
	 * A null message becomes an empty string before it reaches the dialog. The dialog has only an
	 * OK button, with no callback.
	 */
	public final void showMessage(String message) {
		ConfirmDialog dialog = new ConfirmDialog(this.hostActivity);
		dialog.setIconType(DialogStyle.WARNING);
		dialog.setTitle(R.string.diao_title_string);
		if(message == null) {
			message = "";
		}
		dialog.setMessage(message);		
		dialog.setButtons(DialogButton.OK, null);
		dialog.show();
	}
	
	/**
	 * cancel true only dismisses the shared timer dialog. false restyles it as a loading dialog
	 * with the message and shows it with showSeconds(0).
	 */
	public final void showWaiting(String message, boolean cancel) {
		ToastHelper toast = hostActivity.getTimerDialog(false);
		if(cancel) {
			toast.dismiss();
			return;
		}
		toast.setStyle(DialogStyle.LOADING);
		toast.setText(message);
		if(!cancel) {
			toast.showSeconds(0);
		}
	}
}

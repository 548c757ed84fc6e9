/*
 * Shows the detail page for one ad-wall app. onInit binds the layout's views, builds an image
 * loader that feeds the screenshot gallery, wires one shared click listener, starts an
 * AppInfoLoader and registers DownloadReceiver for a broadcast action. updateTaskState redraws the
 * task and submit area from app.status, calling updateProgress in the two download states, while
 * setBodyExpanded switches the description between a 40-character preview and the full text.
 * loadIcon reads the logo from user storage and falls back to a default icon. onRelease recycles
 * the icon bitmap, marks the page destroyed and unregisters the receiver; every redraw method
 * reads app, so app must be set before any of them runs.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.mygallery.MySimpleGallery;

public class AdwallAppInfoView extends EntityPage {

	TextView nameText;

	@Override
	public final void onInit() {
		// Binding, loading and receiver registration happen only when CallSession2.exitIfNotReady
		// returns true; otherwise the view fields are left unassigned.
		if (CallSession2.exitIfNotReady(getEntityActivity(), false)) {
			// The id comes from the launching intent's "id" extra; with no such extra
			// getStringExtra returns null, replacing the "" default.
			appId = getLaunchIntent().getStringExtra("id");
			downloadProcessLayout = (RelativeLayout) findChildView(R.id.ui_view_adwall_app_down_process_layout);
			downloadProcessText = (TextView) findChildView(R.id.ui_view_adwall_app_down_process_text);
			downloadProcessBar = (ProgressBar) findChildView(R.id.ui_view_adwall_app_down_process);
			iconImage = (ImageView) findChildView(R.id.ui_view_adwall_app_image);
			bodyStatusImage = (ImageView) findChildView(R.id.ui_view_adwall_app_body_status_image);
			thumbGallery = (MySimpleGallery) findChildView(R.id.ui_view_adwall_app_thum_imagelist);
			nameText = (TextView) findChildView(R.id.ui_view_adwall_app_name);
			titleText = (TextView) findChildView(R.id.view_title_text);
			typeText = (TextView) findChildView(R.id.ui_view_adwall_app_type);
			taskText = (TextView) findChildView(R.id.ui_view_adwall_app_task);
			taskTipText = (TextView) findChildView(R.id.ui_view_adwall_app_task_tip);
			taskMoneyText = (TextView) findChildView(R.id.ui_view_adwall_app_task_money);
			submitText = (TextView) findChildView(R.id.ui_view_adwall_app_submit_text);
			submitIcon = (ImageView) findChildView(R.id.ui_view_adwall_app_submit_ico);
			userText = (TextView) findChildView(R.id.ui_view_adwall_app_user);
			versionText = (TextView) findChildView(R.id.ui_view_adwall_app_version);
			bodyText = (TextView) findChildView(R.id.ui_view_adwall_app_body);
			bodyStatusText = (TextView) findChildView(R.id.ui_view_adwall_app_body_status);
			submitLayout = (LinearLayout) findChildView(R.id.ui_view_adwall_app_submit);
			taskLayoutMain = (LinearLayout) findChildView(R.id.ui_view_adwall_app_task_layout_main);
			taskLayout = (LinearLayout) findChildView(R.id.ui_view_adwall_app_task_layout);
			bodyStatusLayout = (LinearLayout) findChildView(R.id.ui_view_adwall_app_body_status_layout);
			// The loader's target size and corner radius are scaled through DisplayUtil, while the
			// gallery below gets the unscaled 120 by 200 with spacing 4 and then uses this loader
			// as its adapter.
			imageLoader = new ImageLoader(getEntityActivity());
			imageLoader.sizeSpec.width = DisplayUtil.scaleSize(120);
			imageLoader.sizeSpec.height = DisplayUtil.scaleSize(200);
			imageLoader.roundRadius = DisplayUtil.scaleSize(2);
			imageLoader.loadMode = 0;
			imageLoader.defaultImage = R.drawable.image_default_show;
			thumbGallery.setItemSize(120, 200);
			thumbGallery.setSpacing(4);
			thumbGallery.setAdapter(imageLoader);

			// One AppClickListener instance serves the back button, the description toggle row and
			// the submit row.
			AppClickListener clickListener = new AppClickListener(this);
			findChildView(R.id.view_title_back_button).setOnClickListener(clickListener);
			bodyStatusLayout.setOnClickListener(clickListener);
			submitLayout.setOnClickListener(clickListener);

			// All view fields are bound before the loader starts; updateTaskState, updateProgress,
			// setBodyExpanded and loadIcon write to them and would fail on a null view.
			new AppInfoLoader(this).start();
			// The receiver is kept in installReceiver so onRelease can unregister it; its filter
			// holds only BRExt.hsAction.
			installReceiver = new DownloadReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BRExt.hsAction);
			getEntityActivity().registerReceiver(installReceiver, filter);
		}
	}

	private LinearLayout submitLayout;
	private LinearLayout bodyStatusLayout;
	private LinearLayout taskLayoutMain;
	private LinearLayout taskLayout;

	private RelativeLayout downloadProcessLayout;
	private TextView downloadProcessText;
	private ProgressBar downloadProcessBar;
	private ImageView iconImage;
	private ImageView bodyStatusImage;

	MySimpleGallery thumbGallery;
	private TextView typeText;
	private TextView taskText;
	TextView titleText;
	private TextView taskMoneyText;
	private TextView taskTipText;
	private TextView submitText;
	private ImageView submitIcon;

	private TextView bodyText;
	private TextView bodyStatusText;

	TextView userText;
	TextView versionText;

	public AppInfoList appList
			= null;
	/**
	 * Mirrors the last argument passed to setBodyExpanded.
	 */
	boolean bodyExpanded
			= false;
	String appId
			= "";
	private int pendingValue
			= 0;
	boolean loading
			= false;
	private DownloadReceiver installReceiver;

	public AdwallAppInfoView(Context context, EntityActivity entityActivity) {
		super(context, entityActivity);
		inflateView(R.layout.ui_view_adwall_app_info);
	}

	/**
	 * Centered gravity is used for single-message states such as no reward, downloaded or
	 * installed; the left-aligned form is used only when the task, tip and reward lines are all
	 * shown.
	 */
	private void setTaskTextCentered(boolean centered) {
		taskText.setGravity(centered ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
	}

	/**
	 * When collapsed, a description longer than 40 characters is cut to its first 40, so a
	 * 55-character text shows characters 0 to 39, while one of 40 or fewer shows whole. The status
	 * label and arrow icon switch with the state, and app.description must not be null.
	 */
	final void setBodyExpanded(boolean expanded) {
		bodyExpanded = expanded;
		if (expanded) {
			bodyText.setText(app.description);
			bodyStatusText.setText(R.string.adwall_body_status_open);
			bodyStatusImage.setImageResource(R.drawable.ui_button_arrow_up);
			return;
		}
		if (app.description.length() > 40) {
			bodyText.setText(app.description.substring(0, 40));
		} else {
			bodyText.setText(app.description);
		}
		bodyStatusText.setText(R.string.adwall_body_status_close);
		bodyStatusImage.setImageResource(R.drawable.ui_button_arrow_down);
	}

	AdwallApp app;
	ImageLoader imageLoader;
	/**
	 * Holds the bitmap decoded by loadIcon so that onRelease can recycle it.
	 */
	Bitmap iconBitmap
			= null;

	boolean destroyed
			= false;

	Handler handler = new AppHandler(this);

	@Override
	public final void onRelease() {
		// iconBitmap can still be null here when loadIcon decoded nothing or never ran.
		ImageUtils.recycleSafely(iconBitmap);
		destroyed = true;
		if (installReceiver != null) {
			// Any exception from unregistering, such as IllegalArgumentException for a receiver
			// that is not registered, is ignored, and the field is cleared so a second onRelease
			// skips this step.
			try {
				getActivity().unregisterReceiver(installReceiver);
			} catch (Exception e) {
			}
			installReceiver = null;
		}
	}

	/**
	 * app.progress goes both to the bar and to the label, so 37 shows as 37％ with a full-width
	 * percent sign.
	 */
	final void updateProgress() {
		downloadProcessBar.setProgress(app.progress);
		downloadProcessText.setText(app.progress + "％");
	}

	final void updateTaskState() {
		// status 0 or 6 shows the task, 1 and 2 show download progress, 3 offers install, and 4 and
		// 5 offer open; status 1 shows the no-reward text.
		switch (app.status) {
			case 0:
			case 6:
				downloadProcessLayout.setVisibility(View.GONE);
				taskLayout.setVisibility(View.VISIBLE);
				if (app.status == 1) {
					taskLayoutMain.setBackgroundResource(R.drawable.ui_view_adwall_app_info_task_ok_bg);
					taskText.setText(R.string.adwall_task_status_no_server_exits);
					submitText.setText(R.string.adwall_submit_model_down);
					setTaskTextCentered(true);
					taskTipText.setVisibility(View.GONE);
					taskMoneyText.setVisibility(View.GONE);
				} else {
					taskLayoutMain.setBackgroundResource(R.drawable.ui_view_adwall_app_info_task_default_bg);
					taskText.setText(app.task);
					taskMoneyText.setVisibility(View.VISIBLE);
					taskTipText.setVisibility(View.VISIBLE);
					// credits and units are joined with no space, so 50 and "coins" give
					// "50coins"; the span below finds the reward by counting reward.length()
					// characters back from the end of the formatted tip.
					String reward = app.credits + app.units;
					String tip = ResourceUtils.formatString(R.string.adwall_task_money_tip, reward);
					SpannableString styledTip = new SpannableString(tip);
					// Colors only the reward amount at the end of the text.
					styledTip.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.app_default_text_color)), tip.length() - reward.length(), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					taskMoneyText.setText(styledTip);
					submitText.setText(R.string.adwall_submit_model_down);
					setTaskTextCentered(false);
				}
				submitIcon.setImageResource(R.drawable.ui_view_adswall_app_info_submit_ico_down);
				return;
			// Statuses 1 and 2 share the progress layout and differ only in the submit label; the
			// submit icon is left as it was.
			case 1:
				updateProgress();
				taskLayout.setVisibility(View.GONE);
				downloadProcessLayout.setVisibility(View.VISIBLE);
				submitText.setText(R.string.adwall_submit_model_dowin_parse);
				return;
			case 2:
				updateProgress();
				taskLayout.setVisibility(View.GONE);
				downloadProcessLayout.setVisibility(View.VISIBLE);
				submitText.setText(R.string.adwall_submit_model_dowin_stop);
				return;
			// Downloaded: the tip and reward lines are hidden, and the task row shows one centered
			// success line beside the install icon.
			case 3:
				downloadProcessLayout.setVisibility(View.GONE);
				taskTipText.setVisibility(View.GONE);
				taskMoneyText.setVisibility(View.GONE);
				taskText.setText(R.string.adwall_task_down_success_tip);
				setTaskTextCentered(true);
				submitText.setText(R.string.adwall_submit_model_inst);
				taskLayout.setVisibility(View.VISIBLE);
				taskLayoutMain.setBackgroundResource(R.drawable.ui_view_adwall_app_info_task_default_bg);
				submitIcon.setImageResource(R.drawable.ui_view_adswall_app_info_submit_ico_inst);
				return;
			case 4:
				downloadProcessLayout.setVisibility(View.GONE);
				taskTipText.setVisibility(View.GONE);
				taskMoneyText.setVisibility(View.GONE);
				taskLayoutMain.setBackgroundResource(R.drawable.ui_view_adwall_app_info_task_ok_bg);
				submitText.setText(R.string.adwall_submit_model_run);
				setTaskTextCentered(true);
				if (app.status == 1) {
					taskText.setText(R.string.adwall_task_inst_nomoney_success_tip);
				} else
					taskText.setText(R.string.adwall_task_inst_yesmoney_success_tip);

				submitIcon.setImageResource(R.drawable.ui_view_adswall_app_info_submit_ico_open);
				return;
			// Status 5 shows the no-reward installed text, while status 4 above reaches the reward
			// version.
			case 5:
				downloadProcessLayout.setVisibility(View.GONE);
				taskTipText.setVisibility(View.GONE);
				taskMoneyText.setVisibility(View.GONE);
				taskLayoutMain.setBackgroundResource(R.drawable.ui_view_adwall_app_info_task_ok_bg);
				submitText.setText(R.string.adwall_submit_model_run);
				setTaskTextCentered(true);
				taskText.setText(R.string.adwall_task_inst_nomoney_success_tip);
				submitIcon.setImageResource(R.drawable.ui_view_adswall_app_info_submit_ico_open);
				return;
			// Any other status leaves every view as it was.
			default:
				return;
		}
	}

	/**
	 * The icon file name is the logo value without its extension, looked up under AppImg in user
	 * storage. Calling setBodyExpanded(false) here resets the description to its collapsed preview
	 * whenever the icon loads. The default icon is used both when no path is returned and when the
	 * file fails to decode.
	 */
	final void loadIcon() {
		String fileName = StoragePaths.getFileNameWithoutExtension(app.logo);
		String path = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.AppImg, fileName, true);
		setBodyExpanded(false);
		if (path != null) {
			iconBitmap = ImageUtils.decodeFile(path, null);
			if (iconBitmap != null) {
				iconImage.setImageBitmap(iconBitmap);
				return;
			} else {
				iconImage.setImageResource(R.drawable.image_default_ico);
				return;
			}
		}
		iconImage.setImageResource(R.drawable.image_default_ico);
	}

	PayCallback loadCallback = new OrderResultListener(this);
	Object lockObject = false;
}

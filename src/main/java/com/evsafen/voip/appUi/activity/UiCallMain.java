package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CMC;
import com.evsafen.voip.widget.CMT;
import com.evsafen.voip.widget.DKB_Input;
import com.pelvibex.call.R;

import unnamed.AudioRouter;
import unnamed.CallBarCloseListener;
import unnamed.CallController;
import unnamed.CallEventReceiver;
import unnamed.CallMessageHandler;
import unnamed.CallSession;
import unnamed.CallStarter;
import unnamed.CallWorkerThread;
import unnamed.NotificationHelper;
import unnamed.PhoneNumbers;
import unnamed.ProximityDetector;
import unnamed.ResourceUtils;
import unnamed.SdkLoader;
import unnamed.TaskRunner;
import unnamed.UiCallMainEventListener;
import unnamed.UiCallMainKeyListener;
import unnamed.UiCallMainRunnable;
import unnamed.UiCallMainSensorListener;

/**
 * The call screen (PageType.ACallMain): it opens the call session for the caller extras (or shows
 * the one in progress), places the call off the main thread (CallStarter), and follows it through
 * the call server's broadcasts (CallEventReceiver) and its own handler (CallMessageHandler).
 */
public class UiCallMain extends BaseActivity {
	public CallSession callInfo;
	public CMT controlTop;
	public CMC controlBottom;
	public View backView;
	public View keyboardInput;
	public Handler handler;
	CallEventReceiver receiver;
	UiCallMainSensorListener sensorListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_call_main);
		controlTop = (CMT) findViewById(R.id.ui_callmain_top);
		controlBottom = (CMC) findViewById(R.id.ui_callmain_cols);
		backView = findViewById(R.id.ui_callmain_back);
		keyboardInput = findViewById(R.id.ui_callmain_keyboard);
		handler = new CallMessageHandler(this);
		controlBottom.listener = new UiCallMainEventListener(this);
		((DKB_Input) keyboardInput).listener = new UiCallMainKeyListener(this);
		backView.setOnClickListener(new CallBarCloseListener(this));
		callInfo = CallSession.current(false);
		if (callInfo == null) {
			callInfo = CallSession.getInstance();
			callInfo.callMode = getIntent().getIntExtra("model", 0);
			callInfo.countryPrefix = getIntent().getStringExtra("counry");
			callInfo.phoneNumber = getIntent().getStringExtra("phone");
			callInfo.userId = getIntent().getLongExtra("uid", 0L);
			callInfo.remoteNumber = getIntent().getStringExtra("cid");
			callInfo.displayName = getIntent().getStringExtra("showName");
			callInfo.flag = getIntent().getIntExtra("type", 0);
			callInfo.note = getIntent().getStringExtra("typeValue");
			callInfo.source = getIntent().getIntExtra("show_num", 0);
			callInfo.pendingLookup = true;
		}
		callInfo.uiHandler = handler;
		receiver = new CallEventReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.uiCallAction));
		ProximityDetector.resetCount();
		sensorListener = new UiCallMainSensorListener(this);
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor proximity = sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		if (proximity != null)
			sensors.registerListener(sensorListener, proximity, SensorManager.SENSOR_DELAY_NORMAL);
		TaskRunner starter = new TaskRunner();
		starter.setCallback(new CallStarter(this));
		starter.start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
		if (callInfo != null && callInfo.uiHandler == handler)
			callInfo.uiHandler = null;
		super.onDestroy();
	}

	/** The status line: the top panel's message, or the bottom panel's while the top one is hidden. */
	public static void showStatusText(UiCallMain main, String text) {
		if (main.controlTop.textVisible)
			main.controlTop.setMessageText(text);
		else
			main.controlBottom.setNumberDisplay(text, false);
	}

	public static void forwardControlStatus(UiCallMain main, int resId) {
		showStatusText(main, ResourceUtils.getString(resId));
	}

	public static void refreshCallStatus(UiCallMain main) {
		if (CallController.callState == 4)
			showStatusText(main, CallController.getInstance().formatElapsed(true));
		else
			forwardControlStatus(main, CallController.callState == 3 ? R.string.calling_status_ring : R.string.calling_status_start);
	}

	/** The user ends the call in progress; the screen closes once the call server was told. */
	public static void cancelCall(UiCallMain main) {
		forwardControlStatus(main, R.string.calling_status_closeing);
		main.callInfo.hangUp();
		main.restartCallThread();
		main.sendDelayedUpdate(1000);
	}

	/** The user left the screen before the call was placed. */
	public static boolean isCallbackEnabled(UiCallMain main) {
		return main.callInfo.ended;
	}

	/** The call notice follows the session: shown while it lasts, gone once it ended. */
	public static void notifyCallEnded() {
		NotificationHelper.showCallNotice();
	}

	/** Answered: the voice takes the route the hands-free button chose, and starts from an empty JitterBuffer. */
	@Override
	public void finishInternal(boolean answered) {
		AudioRouter.getInstance().setAudioPath(AudioRouter.getInstance().inCall);
		handler.post(new UiCallMainRunnable(this));
	}

	public final void exitCall() {
		callInfo.hangUp();
		finish();
	}

	public final void restartCallThread() {
		new CallWorkerThread(this).start();
	}

	/** Closes the screen after the delay (ms). */
	public final void sendDelayedUpdate(int delay) {
		handler.sendMessageDelayed(handler.obtainMessage(5019, Integer.valueOf(0)), delay);
	}

	public final void showEndMessage(String text) {
		controlTop.stopSeismic();
		showStatusText(this, text);
		sendDelayedUpdate(1000);
	}

	public final void setDtmfText(String text) {
		controlTop.hintText.setText(text);
	}

	/** Long key sequences get a smaller text. */
	public final void adjustTextSize() {
		controlTop.hintText.setTextSize(controlTop.hintText.length() > 12 ? 18 : 24);
	}

	public final void loadDisplayNumber() {
		handler.obtainMessage(5026, PhoneNumbers.formatNumber(callInfo.countryPrefix, callInfo.phoneNumber)).sendToTarget();
	}

	public final void loadPhoto() {
		Bitmap photo = callInfo.contactId > 0 ? SdkLoader.getPhoneSdk().loadContactPhoto(callInfo.contactId) : null;
		if (photo != null)
			handler.obtainMessage(5014, photo).sendToTarget();
	}

	/** The call-back was offered instead: it is dialled now. */
	public final void startCallback() {
		callInfo.callMode = 2;
		callInfo.pendingLookup = true;
		callInfo.ended = false;
		TaskRunner starter = new TaskRunner();
		starter.setCallback(new CallStarter(this));
		starter.start();
	}
}

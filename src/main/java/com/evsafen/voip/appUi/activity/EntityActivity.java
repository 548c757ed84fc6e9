package com.evsafen.voip.appUi.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import unnamed.ActivityLauncher;
import unnamed.EntityPage;
import unnamed.PageType;
import unnamed.PayCallback;
import unnamed.TaskResult;

/**
 * Hosts the page of the page type in the extra ActivityLauncher.pageKey. Pages are made by name,
 * (Context, EntityActivity), so each joins when its class is built; an unknown page closes the
 * activity.
 */
public class EntityActivity extends BaseActivity
{
	static final String pages = "unnamed.";
	EntityPage page = null;
	PayCallback keyCallback = null;
	int[] keyCodes = null;

	static String getPageName(PageType type)
	{
		switch (type)
		{
		case VGetPwd: return "GetPasswordView";
		case VRecord: return "RecordView";
		case VTheSong: return "MusicSelectView";
		case VTheSongSubmit: return "ContactSubmitView";
		case VContactBinessList: return "ContactBusinessView";
		case VContactEdit: return "EditContactPage";
		case VSimContactEdit: return "SimContactEditView";
		case VShowContact: return "ContactInfoView";
		case VBindPhone: return "BindPhonePage";
		case VQueryTariffTable: return "CallTariffQueryView";
		case VShowAccout: return "AccountInfoView";
		case VSelectPhonelist: return "ContactHostView";
		case VSelectContact: return "ContactSelectView";
		case VSelectPublicContact: return "PublicContactView";
		case VCallFashDial: return "FastCallView";
		case VUserVipServer: return "VipView";
		case VReadData: return "WebPageView";
		case VShowCallLog: return "CallLogView";
		case VAdWall: return "AdwallMainPage";
		case VAdWallMoney:
		case VAdWallFree: return "AdwallChildPage";
		case VAdWallAppShow: return "AdwallAppInfoView";
		case VAdWallManager: return "AppManagerView";
		case VPayTypeSelect: return "PayTypeView";
		default: return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String name = getPageName(PageType.fromName(getIntent().getStringExtra(ActivityLauncher.pageKey)));
		try
		{
			page = (EntityPage)Class.forName(pages + name)
					.getConstructor(Context.class, EntityActivity.class).newInstance(this, this);
		}
		catch (Exception e)
		{
			finish();
			return;
		}
		setContentView(page.getView());
		page.onInit();
	}

	@Override
	protected void onDestroy()
	{
		if (page != null)
			page.onRelease();
		super.onDestroy();
	}

	/** The callback gets TaskResult(null, keyCode) for these keys, in place of their usual action. */
	public final void setKeyCallback(PayCallback callback, int[] codes)
	{
		keyCallback = callback;
		keyCodes = codes;
	}

	public final void setBackCallback(PayCallback callback)
	{
		setKeyCallback(callback, new int[] { KeyEvent.KEYCODE_BACK });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCallback != null && keyCodes != null)
			for (int code : keyCodes)
				if (code == keyCode)
				{
					keyCallback.onResult(new TaskResult(null, Integer.valueOf(keyCode)));
					return true;
				}
		return super.onKeyDown(keyCode, event);
	}
}

package com.evsafen.voip.appUi.activity;

/**
 * The call screen (PageType.ACallMain). Its views, listeners and the call it shows are joined in
 * step by step; CallController and NotificationHelper launch it by this class.
 */
public class UiCallMain extends BaseActivity {
}

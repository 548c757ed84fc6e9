/*
 * Applies UI changes that background players, loaders and ad setup post to the music page, running
 * on the handler's thread. Each message code maps to one action: timer text, record and try-play
 * icons, a list refresh, the loading views, ad web view setup, or closing the tips dialog before a
 * toast or message dialog. Codes 0x06 and 0x07 check isDestroyed first, while the others touch the
 * views directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

final class PlayerMessageHandler extends Handler {
	
	final MusicSelectView owner;
	
	PlayerMessageHandler(MusicSelectView owner){
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:                       //更新进度记录
            	owner.timerText.setText(msg.obj.toString());
                break;
            case 0x02:                      //录音完成(录音成功)
            case 0x03:                      //试听结束
            	 if (msg.what == 0x02) {      //录音成功
            		 owner.setRecordingIcon(false);
            		 owner.setLoading(false);
            	 } else {                    //试听结束
            		 owner.setTryPlayIcon(true);
            		 owner.setPlayIcon(false);
            	 }
                break;
            case 0x04:                     //显示图标
            	// obj is the Boolean sent by PlayerCallback, true when the player reported state
            	// 2.
            	boolean isPlay = (Boolean) msg.obj;
            	owner.setPlayIcon(false);
            	owner.setTryPlayIcon(isPlay);
                break;
            case 0x05:                                 //重置数据
            	owner.timerText.setText(DateUtil.formatDuration(0L));
            	owner.setTryPlayIcon(false);
            	owner.setRecordingIcon(false);
                break;
            case 0x06:
            	if (!owner.isDestroyed)
            		owner.adapter.notifyDataSetChanged();
				break;
            case 0x07:
            	if (!owner.isDestroyed) {
		    		// Swaps the loading bar for the list once loading ends.
		    		owner.loadingBar.setVisibility(View.GONE);
	            	owner.musicListView.setVisibility(View.VISIBLE);
            	}
	            break;
            case 0x08:
            	owner.loadingBar.showLoading(false);
	            break;
            case 0x09:
            	// A null obj does nothing. An ad wall that is turned off, or any exception below,
            	// falls through to hide the ad view.
            	if (msg.obj != null) {
            		try {
            			AdwallInfo bean = (AdwallInfo)msg.obj;
            			if (bean.enabled) {

							try{    //防止此处高度设置失败，导致整体页面无法渲染
								LinearLayout.LayoutParams adLayoutParams;
								if (owner.adWebView.getLayoutParams() != null){
									adLayoutParams = (LinearLayout.LayoutParams)owner.adWebView.getLayoutParams();
								}else{
									adLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								}
								// Height comes from the bean, 80 by default, scaled by DisplayUtil
								// for the screen.
								adLayoutParams.height = DisplayUtil.scaleSize(bean.height);
								owner.adWebView.setLayoutParams(adLayoutParams);
							}catch (Exception ex){

							}

		            		// The web view is configured only on the first enabled message; later
		            		// messages just reload the URL.
		            		if (!owner.pageLoaded) {
		            			owner.pageLoaded = true;
		            			
		            			WebSettings webSettings = owner.adWebView.getSettings();
		            			webSettings.setUserAgentString(HttpClient.getUserAgent());
		            			webSettings.setJavaScriptEnabled(true);
		            			webSettings.setSupportZoom(false);
		            			webSettings.setBuiltInZoomControls(false);
		            			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		            			webSettings.setAllowFileAccess(true);
		            			
		            			// An extra helper from SdkLoader, when present, also sets up the
		            			// view.
		            			SdkWebView sdk7Ctrl = SdkLoader.getSdk7WebHelper();
		            			if (sdk7Ctrl != null){
		            				sdk7Ctrl.setupWebView(owner.adWebView, owner.getEntityActivity());
		            			}
		            			owner.adWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		            			owner.adWebView.getSettings().setSupportMultipleWindows(false);
		            			owner.adWebView.setWebViewClient(new PageWebViewClient(owner));
		            			owner.adWebView.setWebChromeClient(new MusicWebChromeClient(owner));
		            		}
		            		// This break skips the hiding step below, so only a load that gets
		            		// this far keeps the ad view visible.
		            		owner.adWebView.loadUrl(ApiRequests.appendSid(bean.url));
		            		break;
            			}
            		}
            		catch (Exception ex) {
            			DebugReporter.reportException(8, ex);
            			Logger.logException(ex);
            		}
            		
            		owner.adWebView.setVisibility(View.GONE);
            	}
                break;
                
            case 0x0a:
            	// Codes 0x0a and 0x0b first close the progress dialog, then show obj's text as a
            	// toast or as a dialog.
            	owner.getEntityActivity().getTipsDialog().cancel();
            	AppUtils2.showToast(owner.getEntityActivity(), msg.obj.toString());
            	break;
            	
            case 0x0b:
            	owner.getEntityActivity().getTipsDialog().cancel();
            	AppUtils2.showMessageDialog(owner.getEntityActivity(), msg.obj.toString());
            	break;
        }
    }
}

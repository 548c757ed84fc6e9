/*
 * Reads the signaling socket on its own thread and turns each reply into call-state changes and UI
 * broadcasts. Bytes are buffered until a blank line ends a message, and the first three characters
 * are read as a numeric status. Statuses 102 and 103 advance callState and start the keepalive
 * timer. Status 104 starts the voice stream on the port it carries, error statuses and 110 end the
 * loop, and a dropped stream goes through handleDisconnect.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

import java.io.InputStream;
import java.net.Socket;

public final class SignalThread extends Thread {
    Socket socket;	
	InputStream input;
	public int rtpPort;
	/**
	 * Holds received text not yet consumed; it can contain several messages at once.
	 */
	StringBuffer pending = null;
	String lastMessage = null;
	protected boolean running = true;
	
	public SignalThread() {		
		if (AppContext.isDebugMode())
    		setName(this.getClass().getName());
	}	

	/**
	 * The loop only sees the cleared flag after its current read returns; the 800 ms sleep blocks
	 * the caller.
	 */
	public final void stopThread(){
		running = false;
		SystemClock.sleep(800);
	}
	
	/**
	 * endCall comes from handleEndIntent, which stays false until a 102, 103, 104 or error reply.
	 * A drop before those replies may therefore try one reconnect if a live session exists that
	 * has not tried one and no local hangup is recorded. Otherwise, or when the reconnect fails,
	 * it finishes the session. Unless redial is set, it also broadcasts nofince 5012 with the end
	 * text and code 0.
	 */
	private void handleDisconnect(boolean endCall, boolean redial){
		running = false;	
		// 停止通话	
		if (!endCall)
		{
			CallSession ss = CallSession.current(false);
			if (ss != null && !ss.reconnectTried && !CallSession.isFinished() && !CallController.isStateReady()){	
				// start reconnect
				CallSession.reconnect();
				SystemClock.sleep(1000);
				// True only if a local hangup was recorded during that one-second wait. Otherwise
				// the session is marked as tried, stateLock goes back to 0 and the session is
				// closed.
				if (CallController.isStateReady()){
					// reconnected
				}
				else {
					// reconnected false
					ss = CallSession.getInstance();
					ss.reconnectTried = true;
					CallSession.timestamp = 0;
					CallController.getInstance().stateLock = 0;
					ss.close(true);
				}
				return;
			}
		}
		 
		CallSession.finish();

		if (redial){ }
		else {
			String byConnected = ResourceUtils.getString(R.string.calling_status_end);
			Intent notice = new Intent(BRExt.uiCallAction);
			notice.putExtra("nofince", 5012 );
			notice.putExtra("body", byConnected);
			notice.putExtra("code", 0);			
			BRExt.sendAttested(AppContext.context, notice);
			
		}
	}
	
 	@Override
 	public final void run() {
		Intent intent;
		int dataLen;
		boolean handleEndIntent = false, handleEndIntent_cleanMain = false;
		
		try {
			socket = CallController.socket;
			input = socket.getInputStream();	
			byte[] buffer = new byte[64];
			while(running) {
				// Skips the read while pending already holds a complete message; dataLen 0 then
				// appends nothing.
				dataLen = (pending != null && pending.indexOf("\r\n\r\n") >= 0) ? 0 : input.read(buffer);
				// End of stream from the server.
				if (dataLen == -1) {
					handleDisconnect(handleEndIntent, handleEndIntent_cleanMain);
					return;
				}
				if( pending==null ) {
		        	pending = new StringBuffer();				        	
		        }
		        // Bytes are decoded with the platform charset and accumulated until a blank line
		        // ("\r\n\r\n") ends a message. One message is handled per pass, and a complete
		        // message left in pending is handled before the next read.
		        pending.append(new String(buffer,0,dataLen));
		        int enderIndex = pending.indexOf("\r\n\r\n");
		        String text = null;
		        if( enderIndex>=0 ) {
		            lastMessage = pending.substring(0,enderIndex+4);
		            pending.delete(0, enderIndex+4);
		            text = lastMessage;
	        	}	
		        
		        if (text != null) {
		        	Logger.logWarning("app_call", text);
		        	if (text.length() < 3) continue;
	        		// Status comes from the first three characters; non-numeric text parses to 0
	        		// and the message is skipped. Example: "102 OK\r\n\r\n" gives 102.
	        		int num = 0, status = StringUtil.parseInt(text.substring(0, 3), 0);			        		
	        		if (status <= 0) continue;
	        			   	            
		            switch (status) {
			            case 101://keep alive
			            	CallController.heartbeatCount = 0;
			            	break;
			            // Plays sound 3 and starts the timer only when status 103 did not come
			            // first; a callState of 3 means the timer is already running. The state is
			            // then set to 4 and nofince 5011 and 5013 are broadcast.
			            case 102://接听
			            	handleEndIntent = true;			            	
			            	CallController.getInstance().hasConnected = true;
						// 接通
							if (CallController.callState != 3 && CallController.callState < 4){
								Notifier.getSoundHelper().play(3);
								CallController.getInstance().startKeepAlive();									
							}
							CallController.notifyCallStarted();									
							CallController.callState = 4;											
							intent = new Intent(BRExt.uiCallAction);
			                intent.putExtra("nofince", 5011);
			                BRExt.sendAttested(AppContext.context, intent);	
			                
							intent = new Intent(BRExt.mainDialAction);
		                    intent.putExtra("nofince", 5013);
		                    BRExt.sendAttested(AppContext.context, intent);
			            	break;
			            case 103://响铃
			            	CallController.callState = 3;
			            	handleEndIntent = true;
							CallController.getInstance().startKeepAlive();									
							intent = new Intent(BRExt.uiCallAction);
			                intent.putExtra("nofince", 5010);
			                BRExt.sendAttested(AppContext.context, intent);				
			            	break;
			            // The port is the rest of the message after "Port" plus one character,
			            // trimmed. Example: "...Port:40000\r\n\r\n" gives 40000. The voice stream
			            // goes to DownloadManager.serverIp; if it fails to start, the thread ends.
			            // A port that cannot be parsed is only logged.
			            case 104://Port
			            	handleEndIntent = true;
			            	// This disconnects only when no session exists, or when it is finished
			            	// with stateLock at 1. The port is then not parsed.
			            	boolean noLiveSession = !(CallSession.current(false) != null 
			            			&& (!CallSession.isFinished() 
			            			|| !CallController.isStateReady()));
			            	if (noLiveSession) { handleDisconnect(true, true); break; }
			            	
			            	num = text.indexOf("Port");
			            	if (num < 0) break;
							try {
								num = num + 5;
								rtpPort = Integer.parseInt(text.substring(num).trim());							
								
								if (SdkLoader.getDeviceVariant() == 2) {
									Notifier.getSoundHelper().stop();
									Notifier.getSoundHelper().play(11);
								}
								
								if (VoiceEngine.start(DownloadManager.serverIp, rtpPort)){
								} else {
									// 语音连接失败
									handleDisconnect(true, false);
									return;
								}
							} catch (Exception ex) {
								Logger.logException(ex);
							}			            	
			            	break;
			            // Statuses 105 to 109 and 111 to 113 share one handler. It finishes the
			            // session, picks the message text (109 uses the default), broadcasts
			            // nofince 5014 with text and status, and ends the loop after this message
			            // without calling handleDisconnect.
			            case 105://用户已经登记
			            case 106: //付费结束
			            case 107://余额不足
			            case 108://套餐错误					            	
			            case 109:
							//通话失败

						case 112://用户已经禁用
						case 113://不显示号码
						case 111://服务器已满

						CallSession.finish();
						String lastError = "";
							switch (status) {
								case 105://用户已经登记
									lastError = ResourceUtils.getString(R.string.user_login_kill_tip);
									break;
								case 107://余额不足
									lastError = ResourceUtils.getString(R.string.calling_error_money_empty);
									break;					
								case 106: //付费结束
									lastError = ResourceUtils.getString(R.string.calling_error_money_out);
									break;
								case 108://套餐错误
									lastError = ResourceUtils.getString(R.string.calling_error_phone_error);
									break;
								case 112://用户已经禁用
									lastError = ResourceUtils.getString(R.string.calling_error_user_disable);
									break;					
								case 113://不显示号码
									lastError = ResourceUtils.getString(R.string.calling_error_user_display);
									break;	
								case 111://服务器已满
									lastError = ResourceUtils.getString(R.string.calling_error_server_have);
									break;		
								default:
									lastError = ResourceUtils.getString(R.string.calling_error_default);
									break;
							}
							Intent intentEr = new Intent(BRExt.uiCallAction);
							intentEr.putExtra("nofince", 5014);
							intentEr.putExtra("body", lastError);
							intentEr.putExtra("code", status);
							AppContext.context.sendBroadcast(intentEr);
							handleEndIntent = true;
							handleEndIntent_cleanMain = true;										
							running = false;
			            	break;
			            // Remote end. If no local hangup is recorded, it records 2 (when still 0),
			            // resets the phone state, plays sound 2, queries the call time and
			            // finishes the session. In every case it then broadcasts nofince 5012 with
			            // the end text and the target.
			            case 110://结束由对方提出
			            	handleEndIntent_cleanMain = true;										
							running = false;
							
							// Assigns the String declared in the shared block above; Java lets
							// this case use it because assignment initializes it after that
							// declaration was skipped.
							lastError = ResourceUtils.getString(R.string.calling_status_end);
							
							intent = new Intent(BRExt.uiCallAction);
			                intent.putExtra("nofince", 5021 );
			                AppContext.context.sendBroadcast(intent);
														
							CallController.callActive = false;
														    		
							if (CallController.isStateReady()) {
	
							}
							else { 
								synchronized (CallController.getInstance().stateLock){
	
				                	if (CallController.getInstance().stateLock.equals(0)){							                		 
				                		CallController.getInstance().stateLock = 2;
				                	}
								}
								
								CallSession.resetPhoneState();
								Notifier.getSoundHelper().play(2);
								CallController.getCallTime();
								CallSession.finish();
							}
				
							intent = new Intent(BRExt.uiCallAction);
				            intent.putExtra("nofince", 5012 );
				            intent.putExtra("body", lastError);
				            intent.putExtra("to", CallController.getInstance().target);
				            AppContext.context.sendBroadcast(intent);
			            	break;
			            default:
					        break;
		            }
		        }
			}
		} catch (Exception e) {
			Logger.logException(e);
			// Only a failure while still running counts as a drop; an exception after running was
			// cleared ends the thread quietly.
			if (running) handleDisconnect(handleEndIntent, handleEndIntent_cleanMain);
		} 
	}
}

/*
 * Runs the signaling side of one outgoing call over TCP and holds the state the call threads
 * share. startCall picks a server: the remembered host and port first, then the server list, then
 * built-in defaults. It then opens the socket, starts a SignalThread to read replies, writes the
 * call request and moves callState to 2. SignalThread later moves callState to 3 or 4 and calls
 * startKeepAlive, whose one-second KeepAliveTask sends keepalives and advances the elapsed-time
 * text. hangUp records a local hangup in stateLock and sends the goodbye from a HangupThread,
 * while resetState and resetCall stop the timer and reader and close the streams. Most flags are
 * static, so every thread reads and writes them directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.melvoto.library.natives.DataTransCode;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class CallController {

	public static boolean enabled = true;

	/**
	 * Singleton slot: getInstance creates it lazily, and resetCall(true) empties it so the next
	 * getInstance builds a fresh object.
	 */
	static CallController instance = null;
	/**
	 * Encodes one character and writes it on the signaling stream, but only while connected. Each
	 * call wraps output in a new DataOutputStream stored in writer. A failed write is swallowed,
	 * so the character is lost without notice.
	 */
	public final void sendInputChar(char ch){
		if (connected){
			try {
				writer = new DataOutputStream(output);
				writer.write(DataTransCode.getInstance().UserReadyInput(String.valueOf(ch)));
				writer.flush();
			} catch (IOException e) {
				 
			}
		}		
	}
	
	/**
	 * The UDP receive loop and the playback loop keep running only while this is true; hangUp and
	 * a status 110 reply clear it.
	 */
	public static boolean callActive = false;
	/**
	 * Is -1 after a reset and 0 once startCall has sent a request. resetCall releases audio only
	 * while it is still -1, and canShowCallScreenFor redirects only when it is 0.
	 */
	public static int lastError = -1;
	/**
	 * Zeroed when a status 101 reply arrives and whenever the keepalive timer starts or is reset.
	 */
	public static int heartbeatCount = 0;
	
	/**
	 * notifyCallStarted and queryCallTime act on this only when it is greater than 0.
	 */
	public long serverTime = 0;
	/**
	 * Elapsed-call clock, advanced one second per formatElapsed(false) call.
	 */
	private int hours = 0, minutes = 0, seconds = 0;
	private String hourText = "", minuteText = "", secondText = ""; 
	public String target = null;
	
	public Long lastTimeMark = 0l;
	
	OutputStream output;
	DataOutputStream writer;
	private SignalThread receiver ;
	/**
	 * Is 0 when idle, 2 after the request is written, 3 after a status 103 reply and 4 after a
	 * status 102 reply. HangupThread sends the goodbye only in states 2 to 4.
	 */
	public static int callState = 0;
	public static boolean connected = false;

	/**
	 * Set on the first status 102 reply; it gates notifyCallStarted and queryCallTime.
	 */
	public boolean hasConnected = false;
	public int sessionTag = 0;	
	
	public SortedItem callInfo = null;
	public Handler handler;
	
	/**
	 * Static so that SignalThread reads replies from it and HangupThread checks it before writing.
	 */
	public static Socket socket;
	/**
	 * Boolean objects used as a monitor in startKeepAlive; timerStarted stops a second timer from
	 * being scheduled until resetState or KeepAliveTask sets it back to false.
	 */
	Object timerStarted = false;
	Object cancelFlag = false;
	public boolean closing = false;
	
	public static Boolean canShowCallScreen(Activity context, Class pageToCompare){
		return canShowCallScreenFor(context, pageToCompare, false);
	}
	
	/**
	 * Returns whether the caller may show its own page. If a CallSession is current, it opens the
	 * call screen for that session and returns false. Otherwise, when callState is at least 2 and
	 * lastError is 0 and the page is not UiCallMain, it opens the call screen for target and
	 * returns false. Every other case returns true. Example: callState 4, lastError 0, a dial
	 * page, gives a launch and false.
	 */
	public static Boolean canShowCallScreenFor(Activity context, Class pageToCompare, boolean remoteCall){
		if (CallSession.current(false) != null) {
			final Intent intent = IntentBuilder.buildCallerIntent(CallSession.getInstance().countryPrefix, CallSession.getInstance().phoneNumber, CallSession.getInstance().source);
			ActivityLauncher.launch(PageType.ACallMain, context, intent);
			return false;
		}

		// to show or not
		boolean show = true;
		if (CallController.callState >= 2) {
			if (remoteCall && callState > 4)
				show = true;
			else if (lastError != 0 && callState < 2)
				show = true;		
			else if (lastError == 0){
				if (pageToCompare == UiCallMain.class)
					show = true;
				else{				
					final Intent intent = IntentBuilder.buildCallerIntent(CallSession.getInstance().countryPrefix, getInstance().target, CallSession.getInstance().source);
					ActivityLauncher.launch(PageType.ACallMain, context, intent);
					show = false;
				}
			}
			else
				show = true;
		}
		return show;
	}
	
	/**
	 * Uses a 10-second connect timeout. Any failure is logged and gives null rather than an
	 * exception.
	 */
	private static Socket connectSocket(String address, int defaultPort){
		int port = defaultPort;
	    String host = address;
		Socket soc = null;
	    
    	try {
			soc = new Socket();
			soc.connect(new InetSocketAddress(host,port), 10000);
			// Performance hint with relative weights: bandwidth 3, connection time 2, latency 1.
			soc.setPerformancePreferences(2, 1, 3);
		}
		catch (Exception ex){ Logger.logException(ex); soc=null;}		
		return soc;
	}
	
	/**
	 * Returns the first socket that connects and copies that entry's address, host and port into
	 * cur. It returns null for an empty list or when every attempt fails. The remembered pair is
	 * tried up front only if it is the list's first entry, and is skipped in the loop. Example:
	 * remembered a:5060 with list [a:5060, b:6000] tries a:5060, then only b:6000.
	 */
	private static Socket connectAnyServer(ArrayList servers, String dontTry, int dontTryPort, ServerStatus cur){
		if (servers == null || servers.size() == 0) return null;
		Socket result = null;
		// With no usable remembered host or port, nothing is preferred and the loop tries every
		// entry.
		if (StringUtil.isEmpty(dontTry) || dontTryPort <=  0){ }
		else {
			try {
				ServerStatus ss = (ServerStatus)servers.get(0);
				if (ss != null && dontTry.equals(ss.host) && ss.port == dontTryPort){
					result = connectSocket(ss.host, ss.port);
					if (result != null) {cur.address = ss.address; cur.host = ss.host; cur.port = ss.port; return result;}
				}
			}
			catch (Exception ex) {Logger.logException(ex);}
		}
		
		try {
			for (Iterator iter = servers.iterator(); iter.hasNext();){
				ServerStatus ss = (ServerStatus)iter.next();
				// Entries with no host or a non-positive port are skipped rather than attempted.
				if (ss == null || StringUtil.isEmpty(ss.host) || ss.port <= 0) continue;
				if (dontTry == null || dontTry.equals(ss.host) == false || ss.port != dontTryPort) {
					result = connectSocket(ss.host, ss.port);
					if (result != null) {cur.address = ss.address; cur.host = ss.host; cur.port = ss.port; return result;}
				}
			}
		}
		catch (Exception ex){ Logger.logException(ex); }
		
		return result;
	}
	
 	public static CallController getInstance(){
 		if (instance == null) {
 			instance = new CallController();
		}
 		return instance;
	}
 	
 	/**
 	 * Clears the static call flags first, then tears down the instance's timer, reader thread and
 	 * streams through resetState. With clearInstance, it also drops the target, handler and call
 	 * info and empties the singleton. It returns true when an instance existed, and false when
 	 * none existed or an exception was thrown.
 	 */
 	public static boolean resetCall(boolean clearInstance){
 		boolean result = false;
		try {
			CallController.callState = 0;
			CallController.connected = false;
			GloadReceiver.scanning = false;
			if (lastError == -1)
				AudioRouter.getInstance().releaseAudio(false);
			lastError = -1;
			
 			if (CallController.instance != null){
 				if (clearInstance){
 					instance.resetState();
 					instance.lastTimeMark = 0l;
 					instance.target = null;
 					instance.callInfo = null;
 					instance.handler = null;
 					CallController.instance = null; }
 				else {
 					instance.resetState();
 				}
 				return true;
 			}			
 			else
 			{
 				return false;
 			}
		}
		catch (Exception e){ Logger.logException(e); }
		return result;
 	}
 	
	/**
	 * Releases the CallSession before the full reset, so both the session and the controller
	 * singleton are dropped.
	 */
	public static boolean endCall(){
		CallSession.release();
		return resetCall(true);
	}
	
	public static void flushJitterBuffer(){
		VoiceEngine.flush();
	}
	
	/**
	 * Returns true only after the request has been written and callState set to 2. It rejects an
	 * empty number, any state other than idle, and a recorded local hangup. A winning server's
	 * host and port are stored in DownloadManager so later calls and VoiceEngine.start use them.
	 */
	public final boolean startCall(String number, String email){
		if (StringUtil.isEmpty(number) || callState != 0) return false;
 		if (isStateReady()) 
 			return false;
 		
		// 连接服务器		
		try {
			if (ServerManager.servers == null || ServerManager.servers.size() <= 0)
				ServerManager.loadDefaults();
			ServerStatus cons = new ServerStatus();
			// Prefers the server used last time, held in DownloadManager.serverIp and channelId.
			socket = connectAnyServer(ServerManager.servers, DownloadManager.serverIp, DownloadManager.channelId, cons);
			if (socket != null) { DownloadManager.serverIp = cons.host; DownloadManager.channelId = cons.port; }
			else if (ServerManager.defaultsLoaded == false)
				{
					socket = connectAnyServer(ServerManager.buildDefaults(), DownloadManager.serverIp, DownloadManager.channelId, cons);
					if (socket != null) { DownloadManager.serverIp = cons.host; DownloadManager.channelId = cons.port; }
				}
			
			// A fresh connection to the remembered server and port is made here only when no
			// socket was connected by connectAnyServer above.
			if (socket == null)
				socket = connectSocket(DownloadManager.serverIp, DownloadManager.channelId);
			if (CallController.socket != null)
				output = socket.getOutputStream();
		} catch (IOException e) {
			Logger.logException(e);
		}
				
		// Both the stream and the socket must exist; a socket whose getOutputStream threw leaves
		// connected false.
		if (output != null && socket != null) connected = true; else connected = false;		
		// 呼叫服务器
		if (connected){
			// Checked again because hangUp may have set stateLock to 1 while the connection was
			// being made; in that case the new socket is torn down instead of used.
			if (isStateReady()){ resetState(); }
			else {
				lastError = 0;
				// The reader reads the static socket, so it must start after the socket is
				// assigned.
				receiver = new SignalThread();
				receiver.start();
				target = number;

				try {
					writer = new DataOutputStream(output);
					writer.write(DataTransCode.getInstance().UserReady(
                            CallSession2.userName,
                            target,
                            CallSession2.password, "1",
                            AppLocale.getVersion(),
                            DeviceIdHelper.getDefaultId(),
                            StringUtil.isEmpty(email) ? CallSession.getDefaultEmail(): email));
					writer.flush();
				} catch (Exception e) {
					Logger.logException(e);
					// A failed request write returns false without moving callState from 0.
					return false; }
                    callState = 2;
                    return true;
			}
		}		
		return false;
	}
	
	/**
	 * Boxed Integer holding 0, 1 or 2. hangUp changes it from 0 to 1, a status 110 reply changes
	 * it from 0 to 2, and a failed reconnect puts it back to 0.
	 */
	public Object stateLock = 0; // 0 none, 1 hang up by local, 2 hang up by remote
	/**
	 * True when no instance exists or a local hangup (1) is recorded; false for 0 or 2.
	 */
	public static boolean isStateReady() {
		boolean result = true;
		if (instance != null){
			synchronized (instance.stateLock) {
 				if (instance.stateLock.equals(1)) { result = true; }
 				else result = false;
			}
		}
		return result;
	}
	
	public static boolean notifyCallStarted() {
		boolean result  = false;
		if (getInstance().hasConnected && getInstance().serverTime > 0){
			MessageDao.updateTimestamp(getInstance().serverTime);
			result = true;
		}
		return result;
	}
	
	public static long getCallTime() {
		return queryCallTime();
	}
	
	/**
	 * Sends a broadcast with nofince 5020 and wait true. It then returns the current wall-clock
	 * milliseconds if serverTime is set and MessageDao accepts the update for sessionTag,
	 * otherwise 0. Nothing is sent before the call has connected.
	 */
	public static long queryCallTime() {
		long result  = 0;
		if (getInstance().hasConnected){
			Intent req = new Intent(BRExt.gloadAction);
			req.putExtra("nofince", 5020);
			req.putExtra("wait", true);
			
			BRExt.sendAttested(AppContext.context, req);
			
			if (getInstance().serverTime > 0 && 
					MessageDao.updateSendStatus(getInstance().serverTime, 
							getInstance().sessionTag)){
				result = new Date().getTime();				
			}
		}
		return result;
	}
	
	/**
	 * Stops the audio loops by clearing callActive, then marks a local hangup only if no end was
	 * recorded yet, so a remote end (2) is kept. The goodbye is written on a HangupThread, which
	 * also finishes the session when stateLock is 1.
	 */
	public final void hangUp() {
		callActive = false;
		synchronized (stateLock) {
 				if (stateLock.equals(0)){
 					stateLock = 1;}
		}
		
		CallSession.resetPhoneState();
		HangupThread hangupDoer = new HangupThread(this, "");
		hangupDoer.start();
		
		if (stateLock.equals(1)){ 
			// do nothing
		}
	}
	
	/**
	 * Cancels the timer, clears the clock and counters, and stops the reader. stopThread sleeps
	 * 800 ms, so this call blocks for that long. It then closes output and the socket. callState
	 * and connected are cleared even if an earlier step threw.
	 */
	private void resetState(){
		try{

			if (keepAliveTimer != null) {
				keepAliveTimer.cancel();
				keepAliveTimer = null;
			}
			cancelFlag = false;
			timerStarted = false;
			seconds = 0; minutes = 0; hours = 0;
			secondText = "";
			minuteText = "";
			hourText = "";		
			
			keepAliveTicks = 0;
			heartbeatCount = 0;
			if (receiver != null) {
				receiver.stopThread();
				receiver = null;
			}
			if (output != null) { try {
				output.close();
			} catch (IOException e) {
				Logger.logException(e);
			} 
			output = null;
			}
		}
		catch (Exception ex){ Logger.logException(ex); }
		
		callState = 0;
		connected = false;
		if (socket != null)
			try {
				socket.close();
				socket = null;
			} catch (IOException e) {
				Logger.logException(e);
			}
	}
	
	/**
	 * With false, it advances one second, rebuilds the two-digit texts and returns null. With
	 * true, it returns "HH:MM:SS" without advancing. Example: 00:59:59 plus one tick rolls seconds
	 * and minutes to 0 and hours to 1, giving "01:00:00". Hours above 99 print three digits.
	 */
	public final String formatElapsed(boolean toStr){
			if (toStr == false){
				seconds ++;
				if (seconds >= 60) { seconds = 0; minutes ++; }
				if (seconds < 10) secondText = "0" + seconds; else secondText = "" + seconds;
				if (minutes >= 60) { minutes = 0; hours ++; }
				if (minutes < 10) minuteText = "0" + minutes; else minuteText = "" + minutes;
				if (hours < 10) hourText = "0" + hours; else hourText = "" + hours;
			}
		return toStr ? (hourText + ":" + minuteText + ":" + secondText) : null;
	}
	
	Timer keepAliveTimer = null;
	TimerTask keepAliveTask = null;
	
	/**
	 * Tick counter owned by KeepAliveTask; it decides when a keepalive is sent.
	 */
	int keepAliveTicks = 0;
	
	/**
	 * Runs once per reset: both status 102 and 103 call this, and the second call returns at the
	 * timerStarted check. The task runs at once and then every 1000 ms.
	 */
	public final void startKeepAlive(){
		synchronized (timerStarted) { if (Boolean.valueOf((boolean)(timerStarted)) == true) return; else timerStarted = true; }
		seconds = 0; minutes = 0; hours = 0;
		secondText = "00";
		minuteText = "00";
		hourText = "00";		
		
		keepAliveTicks = 0;
		heartbeatCount = 0;		
		keepAliveTimer = AppContext.isDebugMode() ? new Timer("voip_keep") : new Timer();
		keepAliveTask = new KeepAliveTask(this);
		// start timer
		keepAliveTimer.schedule(keepAliveTask, 0, 1000);
	}
}

/*
 * Receives 47-byte voice datagrams on its own urgent-audio thread and puts them into VoiceEngine's
 * jitter buffer. It keeps receiving while running and CallController.callActive are both true.
 * When the number from readLength jumps by more than one, one missing frame is rebuilt from bytes
 * of the current packet before the current one is queued. finished is true again once the loop has
 * ended.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpReceiveThread extends Thread {
        
	DatagramSocket socket;
	public  boolean finished = true;
	
    protected boolean running;             // 线程循环标志
    public UdpReceiveThread(DatagramSocket socket) {    	
    	if (AppContext.isDebugMode())
    		setName("v_rece");
    	
        try {
        	running = true;
        	this.socket = socket;
        } catch (Exception e) {
        	Logger.logException(e);
        }
    }

    public final void stopReceiving(){
        running = false;
    }

    @Override
    public final void run() {
		int expNum = -1, num = -1;
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		
        try {
			finished = false;
			VoiceFrame packet = new VoiceFrame(47);
			DatagramPacket packetsock = new DatagramPacket(packet.data, 47);

			VoiceFrame packetBuf = new VoiceFrame(47);
	
        	while (running && CallController.callActive) {
	         	try{
	         		// The 300 ms timeout makes the loop recheck running and callActive even when
	         		// no packets arrive.
	         		socket.setSoTimeout(300);
	    			socket.receive(packetsock);
	         	}
	         	catch(InterruptedIOException e){
	         		continue;
	         	}
	         	catch(SocketException se){
	         		if (socket.isClosed()){
	         			finished = true;
	         			running = false;
	         			Logger.logException(se);
	         			break;
	         		}
	         		continue;
	         	}
	      
				// Packets of any other length are dropped.
				if (packetsock.getLength() == 47) {
					expNum = packet.readLength();
					// Example: last number 10 and new number 12 builds frame 11 from header bytes
					// 0 to 6 and bytes 27 to 46 of packet 12, placed at bytes 7 to 26. A larger
					// gap still fills only the frame just before the current one.
					if ((num != -1) && (expNum > (num + 1))) {
						// 数据包丢失,利用FEC恢复当前包
						// 重发送上一包填充空缺
						int i;
				 
						for (i = 0; i < 7; i++)
							packetBuf.data[i] = packet.data[i];
						packetBuf.writeLength(expNum - 1);

						for (i = 0; i < 20; i++)
							packetBuf.data[i + 7] = packet.data[i + 27];
						VoiceEngine.jitterBuffer().put(packetBuf.data,packetBuf.readLength());
					}
					VoiceEngine.jitterBuffer().put(packet.data,packet.readLength());
					num = expNum;
				}
			}
    		finished = true;    		
		} catch (Exception e) {
			Logger.logException(e);
			finished = true;
			running = false;
		}
    }        
}

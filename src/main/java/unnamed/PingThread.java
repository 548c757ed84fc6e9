/*
 * Probes one entry of ServerManager.servers over UDP and adds its round-trip times to that entry's
 * latency. run opens a socket, resolves the host, sends one probe and then loops on replies, and
 * after each reply or timeout shouldRetry decides whether to send the next probe. Each probe is a
 * 10-byte packet holding an 8-byte send time, one byte of server index and one byte of sequence,
 * sent to port + 1. When probing ends the entry is marked dead, and ServerManager treats that as
 * this thread having finished.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 通过UDP探测包测量单个服务器延迟的线程
 * 
 */
public final class PingThread extends Thread {

	/**
	 * 服务器索引号
	 */
	int index = 0;

	/**
	 * socket通信对象
	 */
	DatagramSocket socket;

	/**
	 * 服务器状态信息
	 */
	ServerStatus target;

	/**
	 * 探测包的序列号
	 */
	int seq = 0;

	/**
	 * 服务器的ip地址
	 */
	public InetAddress address;

	/**
	 * 是否继续探测的标志
	 */
	boolean running;

	/**
	 * 构造函数，取得对应索引的服务器状态对象
	 * 
	 * @param index
	 */
	public PingThread(int index) {
		this.index = index;
		target = (ServerStatus) ServerManager.servers.get(this.index);
		running = true;
	}

	/**
	 * 是否继续重试，需要时发送下一个探测包
	 * 
	 * @return
	 */
	private boolean shouldRetry() {
		// Stops after the probe with sequence 5 is answered or times out, so at most six probes
		// are sent. dead is set even when probing finishes normally.
		if (target.lastSeq >= 5 || !running || target.dead) {
			target.dead = true;
			// 将running置false，停止探测
			running = false;
			return false;
		}
		SystemClock.sleep(50);
		this.sendPing();
		return true;
	}

	/**
	 * 发送探测包
	 */
	private void sendPing() {
		try {
			socket.setSoTimeout(2000);
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		ProbePacket probe = new ProbePacket();
		target.sentTime = System.currentTimeMillis();
		ProbePacket.writeLong(target.sentTime, probe.data, 0, 8);
		ProbePacket.writeInt(index, probe.data, 8, 9);
		target.lastSeq = seq;
		// Index and sequence each take one byte, so only their low 8 bits travel.
		ProbePacket.writeInt(target.lastSeq, probe.data, 9, 10);
		++seq;
		DatagramPacket packet = new DatagramPacket(probe.data, probe.size, address, target.port + 1);
		// 发送packet
		try {
			socket.send(packet);
		} catch (IOException ex) {
			Logger.logException(ex);
		}
	}

	/**
	 * 测量目标主机的延迟并标记其状态
	 */
	@Override
	public final void run() {
		try {
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(2000);
			} catch (SocketException ex) {
			}

			try {
				address = InetAddress.getByName(target.host);
				target.address = address;
			} catch (UnknownHostException aex) {
				target.address = null;
				Logger.logException(aex);
			}
			// 发送第一个探测包
			sendPing();
			// 需要继续探测时，进行while循环
			while (running) {
				try {
					ProbePacket probe = new ProbePacket();
					DatagramPacket packet = new DatagramPacket(probe.data, probe.size);
					// 接收
					socket.receive(packet);
					long now = System.currentTimeMillis();
					if (probe.getIndex() == target.lastSeq) {
						// 累加本次往返时间
						target.latency = now - target.sentTime + target.latency;

						if (!shouldRetry()) {
							break;
						}
					} else {
						// 收到旧的应答，按其时间戳计算延迟
						target.latency -= 2000;
						target.latency += (now - probe.getTimestamp());
						int timeout = 2000 - (int) (now - target.sentTime);
						if (timeout <= 0) {
							timeout = 5;
						}
						try {
							socket.setSoTimeout(timeout);
						} catch (SocketException aex) {
							Logger.logException(aex);
						}
					}
				} catch (SocketTimeoutException ste) {
					// 超时记作2s
					target.latency += 2000;
					if (!shouldRetry()) {
						break;
					}
				} catch (Exception ex) {
					// Any other receive error ends probing with a 10000 ms penalty, which sorts
					// this server after the responsive ones.
					target.dead = true;
					target.latency += 10000;
					running = false;
					break;
				}
			}
		} catch (Exception ex) {
			target.dead = true;
			target.latency += 10000;
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}
	}

}

/*
 * Adds the probe state that PingThread updates and ServerManager sorts on to a server's host and
 * port.
 */
package unnamed;

/**
 * 服务器状态信息
 * 
 */
public final class ServerStatus extends ServerInfo
{

	/**
	 * 最后的序列号
	 */
	int lastSeq;

	/**
	 * 最后的发送时间
	 */
	public long sentTime;

	/**
	 * 时延
	 */
	public long latency;

	/**
	 * 服务器是否DOWN
	 */
	public boolean dead;

	/**
	 * 定义各个属性
	 */
	public ServerStatus()
	{
		this.host = null;
		// port starts at 0 here, replacing ServerInfo's 2013.
		this.port = 0;
		this.lastSeq = 0;
		this.sentTime = 0L;
		this.latency = 0L;
		this.dead = false;
	}

}

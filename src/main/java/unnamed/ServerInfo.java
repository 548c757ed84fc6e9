package unnamed;

import java.net.InetAddress;

/**
 * 服务器信息
 *
 */
public class ServerInfo
{
	/**
	 * 是否可用，是表示服务器可用
	 */
	public boolean enabled = false;

	/**
	 * 服务器地址
	 */
	public InetAddress address = null;

	/**
	 * 服务器主机ip地址
	 */
	public String host;

	/**
	 * 端口号
	 */
	public int port = 2013;
}

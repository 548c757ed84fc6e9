/*
 * Holds the shared static list of voice servers and picks the one to use. parseServers replaces
 * the list from a server response, and loadDefaults falls back to a single built-in entry.
 * probeServers starts a PingThread per entry and waits until every entry is marked dead. It then
 * sorts the list by latency and writes the chosen host and port into DownloadManager.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器管理行为封装类
 * <p>
 * 
 */
public final class ServerManager
{

	/**
	 * ServerManager单例实例
	 */
	public static ServerManager instance = null;

	/**
	 * 服务器对象列表
	 */
	public static ArrayList servers = new ArrayList(10);

	/**
	 * 是否已经装载入默认的服务器地址列表标识
	 */
	public static boolean defaultsLoaded = false;

	/**
	 * 是否已经执行了节点探测功能的标识
	 */
	boolean started = true;

	/**
	 * 解码host
	 * 
	 * @param encodedHost
	 *            ：源host
	 * @return String 解码后的host
	 */
	public static String decodeHost(String encodedHost)
	{
		String host = null;
		try
		{
			host = StringCodec.decryptGlobal(2, encodedHost);
			if ("http://".equals(host)) host = "";
		}
		catch (Exception ex)
		{
			host = "";
		}
		return host;
	}

	/**
	 * 通过接口生成服务器入口点对象(ServerStatus)列表(servers)
	 * 
	 * @param json
	 * @return 生成成功 true；
	 */
	public static boolean parseServers(JSONObject json)
	{
		if (json != null)
		{
			boolean isValid = false;
			JSONArray serverArray = JsonUtil.getArray(json, "server");
			if (serverArray != null && serverArray.length() > 0)
			{
				String type, host;
				int i, length = serverArray.length(), port;
				JSONObject obj;
				ServerStatus status;
				ArrayList serverList = new ArrayList(length);
				for (i = 0; i < length; i++)
				{
					obj = JsonUtil.getJsonObject(serverArray, i);
					if (obj != null)
					{
						type = JsonUtil.getString(obj, "type", null);
						// Only entries of type voip count, and isValid becomes true for any such
						// entry even if its host or port is unusable.
						if ("voip".equals(type))
						{
							isValid = true;
							status = new ServerStatus();
							host = JsonUtil.getString(obj, "ip", null);
							status.host = decodeHost(host);
							host = JsonUtil.getString(obj, "port", null);
							status.port = StringUtil.parseInt(host, Integer.valueOf(0));
							if (status.port > 0 && !StringUtil.isEmpty(status.host))
							{
								defaultsLoaded = false;
								serverList.add(status);
							}
						}
					}
				}
				// 用新的列表替换服务器列表
				if (serverList.size() > 0)
				{
					// The current list is kept when no entry was usable, so a response holding
					// only bad voip entries returns true yet changes nothing.
					servers.clear();
					servers.addAll(serverList);
					serverList.clear();
				}
				return isValid;
			}
		}
		return false;
	}

	/**
	 * 标记所有的服务器状态对象的状态，status.dead = true;
	 */
	public static void markAllDead()
	{
		Iterator it = servers.iterator();
		ServerStatus status;
		while (it.hasNext())
		{
			status = (ServerStatus) it.next();
			status.dead = true;
		}
	}

	/**
	 * 再次装载默认列表
	 */
	public static void loadDefaults()
	{
		if (servers != null)
			servers.clear();
		else
			servers = new ArrayList(4);
		// Leaves the single entry from buildDefaults and sets defaultsLoaded; parseServers clears
		// that flag when it accepts a server.
		servers.addAll(buildDefaults());
		defaultsLoaded = true;
	}

	/**
	 * 生成默认的服务器列表
	 * 
	 * @return
	 */
	public static ArrayList buildDefaults()
	{
		ArrayList servers = new ArrayList(4);
		ServerStatus ss;
		ss = new ServerStatus();
		ss.host = DownloadManager.getDeviceTag();
		ss.port = 2013;
		servers.add(ss);
		return servers;
	}

	/**
	 * 检测服务器状态
	 */
	public final void probeServers()
	{
		// Returns at once while started is set; because the flag is set before probing, later
		// calls on this instance do nothing.
		if (started)
		{
			return;
		}
		started = true;
		// Probing runs only with two or more servers; with fewer, DownloadManager is left
		// unchanged.
		int length = servers.size();
		// 至少两个元素
		if (length > 1)
		{
			boolean firstTime = true;
			// 用于存储服务器个数
			int index = 0;
			while (true)
			{
				if (firstTime)
				{
					firstTime = false;
					for (index = 0; index < length; index++)
					{
						new PingThread(index).start();
					}
					// Gives the ping threads a 2 s head start, after which the list is polled
					// every 200 ms until every entry is dead.
					SystemClock.sleep(2000);
				}
				else
				{
					int deadServer = 0;// 记录死服务器的个数
					Iterator iter = servers.iterator();
					ServerStatus ss = null;
					while (iter.hasNext())
					{
						ss = (ServerStatus) iter.next();
						if (ss.dead)
						{
							deadServer++;
						}
					}
					if (deadServer >= length) break;
					SystemClock.sleep(200);
				}
			}
			// 排序
			Collections.sort(servers, new LatencyComparator(this));
			ServerStatus chosen = null;
			// Equal first and last latencies after sorting mean every entry ties, so one is picked
			// at random. index equals length after the start loop, so 3 servers give nextInt(3), a
			// value from 0 to 2.
			boolean randomPick = servers.size() > 1 && ((ServerStatus) servers.get(0)).latency == ((ServerStatus) servers.get(servers.size() - 1)).latency;
			if (randomPick)
			{
				int randomIndex = new Random().nextInt(index);
				if (randomIndex >= 0 && randomIndex < index) chosen = (ServerStatus) servers.get(randomIndex);
			}
			else if (servers.size() > 0)
			{
				chosen = (ServerStatus) servers.get(0);
			}
			if (chosen != null && !StringUtil.isEmpty(chosen.host) && chosen.port > 0)
			{
				DownloadManager.serverIp = chosen.host;
				DownloadManager.channelId = chosen.port;
			}
		}
	}// end probe servers
}

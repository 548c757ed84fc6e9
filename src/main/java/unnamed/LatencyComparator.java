/*
 * Orders ServerStatus entries by ascending latency when the server list is sorted.
 */
package unnamed;

import java.util.Comparator;

/**
 * 延迟比较器
 * 
 */
final class LatencyComparator implements Comparator {
	/**
	 * server管理对象
	 */
	final ServerManager owner;

	/**
	 * 构造函数
	 * 
	 * @param owner
	 */
	LatencyComparator(ServerManager owner) {
		this.owner = owner;
	}

	/**
	 * 按延迟升序比较
	 */
	@Override
	public final int compare(Object o1, Object o2) {
		ServerStatus s1 = (ServerStatus) o1;
		ServerStatus s2 = (ServerStatus) o2;
		// Returns the sign of the long difference rather than the difference itself, so 120
		// against 80 gives 1.
		return s1.latency == s2.latency ? 0 : (s1.latency - s2.latency > 0 ? 1 : -1);
	}
}

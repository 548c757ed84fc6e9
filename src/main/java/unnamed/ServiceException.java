package unnamed;

/**
 * 后台服务异常类
 * 
 */
public final class ServiceException extends BaseException {

	/**
	 * 抛出异常
	 * 
	 * @param msg
	 *            ：抛出的异常消息
	 */
	public ServiceException(String msg) {
		// Only passes the message on to BaseException.
		super(msg);
	}
}

/*
 * Background thread that runs setup steps in order: storage paths, the secondary cache, network
 * type, the phone-location data file, then lookupForeign(null).
 */
package unnamed;

import com.evsafen.voip.ApplicationExt;

/**
 * 后台线程
 */
public final class CleanupThread extends Thread
{
	final ApplicationExt app;

	/**
	 * 构造器
	 */
	public CleanupThread(ApplicationExt application, String name)
	{
		super(name);
		app = application;
	}
	
	@Override
	public final void run()
	{
		StoragePaths.init();
		try
		{
			// A failure here is ignored so that the network and location steps still run.
			DataCache.getSecondaryCache();
		}
		catch (Exception e)
		{
		}
		
		NetworkState.updateNetworkType();
		PhoneLocator.prepareDataFile();
		PhoneLocator.lookupForeign(null);
	}
}

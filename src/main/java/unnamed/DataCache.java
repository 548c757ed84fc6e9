/*
 * Keeps two lazily opened DatabaseManager instances, each behind its own lock. The secondary one
 * has a fixed setup; the primary one is tied to CallSession2.userName and is reopened whenever
 * that name changes. Either getter reopens whatever releaseAll closed.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

public class DataCache
{
	static DatabaseManager primaryCache = null;
	static DatabaseManager secondaryCache = null;
	
	static Object secondaryLock = new Object();
	static Object primaryLock = new Object();
	
	public static long getIdFromUri(Uri uri)
	{
		long id = -1;
		
		if (uri != null)
		{	
			id = ContentUris.parseId(uri);
		}
		
		return id;
	}
	
	public static DatabaseManager getPrimaryCache()
	{	
		synchronized (primaryLock)
		{
			if (primaryCache != null)
			{
				// If both names are null the cache is kept; any other mismatch, including exactly
				// one null, closes it so it is reopened below.
				if (primaryCache.name != null || CallSession2.userName != null)
					if (CallSession2.userName == null || !CallSession2.userName.equals(primaryCache.name))
					{
						primaryCache.close();
						primaryCache = null;						
					}
			}
			
			if (primaryCache == null)
			{	
				// With no user name, takes data2 from the single top dtable1_3 row, ordered by
				// data9 descending with limit "0,1"; it stores null if there is no row, and that
				// null name is then passed to DatabaseManager.
				if (StringUtil.isEmpty(CallSession2.userName))
				{
					Cursor cursor = getSecondaryCache().query("dtable1_3", new String[] { "data2" }, null, null, "data9 DESC", "0,1");
					
					if (cursor != null)
					{
						if (cursor.getCount() > 0 && cursor.moveToFirst())
							CallSession2.userName = cursor.getString(0);
						else
							CallSession2.userName = null;
						
						closeCursor(cursor);
					}
					else
						CallSession2.userName = null;
				} 
				
				primaryCache = new DatabaseManager(AppContext.instance, CallSession2.userName);
				primaryCache.open();
			}	
		}
		
		return primaryCache;
	}
	
	public static void closeCursor(Cursor cursor)
	{
		if (cursor != null)
		{
			try
			{
				cursor.close();
			}
			catch (Exception e) {}
		}
	}
	
	/**
	 * Releases primaryLock before taking secondaryLock, so it never holds both, while
	 * getPrimaryCache takes secondaryLock inside primaryLock.
	 */
	public static void releaseAll()
	{
		synchronized (primaryLock)
		{
			if (primaryCache != null)
			{
				primaryCache.close();
			}
			
			primaryCache = null;
		}
		
		synchronized (secondaryLock)
		{
			if (secondaryCache != null)
			{
				secondaryCache.close();
			}
			
			secondaryCache = null;
		}
	}
	
	public static DatabaseManager getSecondaryCache()
	{
		synchronized (secondaryLock)
		{
			if (secondaryCache == null)
			{
				secondaryCache = new DatabaseManager(AppContext.instance, true, null);
				secondaryCache.open();
			}
		}
		
		return secondaryCache;
	}
}

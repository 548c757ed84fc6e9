package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/* 城市数据: the table city of the asset database, p_id 0 at the root */
public final class CityDao
{
	public List loadRootCities()
	{
		// Provinces are the rows whose p_id is "0".
		return loadChildCities("0");
	}

	public List loadChildCities(String parentId)
	{
		ArrayList cities = new ArrayList();
		AssetDatabase db = AssetDatabase.getInstance();
		// If the asset database cannot be opened the list is empty, never null.
		if (!db.open2())
			return cities;
		// The columns are read by index below, so their order here must match.
		Cursor cu = db.query("city", new String[] { "_id", "name", "code", "p_id", "special" }, "p_id=?", new String[] { parentId }, "_id");
		if (cu != null)
		{
			while (cu.moveToNext())
			{
				CityEntry city = new CityEntry();
				city.id = cu.getLong(0);
				city.name = cu.getString(1);
				city.code = cu.getString(2);
				city.parentId = cu.getLong(3);
				// Only the value 1 counts as special.
				city.isSpecial = cu.getInt(4) == 1;
				cities.add(city);
			}
			DataCache.closeCursor(cu);
		}
		return cities;
	}
}

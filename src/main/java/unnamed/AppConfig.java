package unnamed;

/**
 * Names of the data files the app ships.
 */
public final class AppConfig
{
	/** The country list among the assets (read by DataManager). */
	public static String getCountryFile()
	{
		return "countries.json";
	}
}

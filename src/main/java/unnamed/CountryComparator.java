/*
 * Orders country code keys by the initial of their cached CountryEntry, putting '#' entries after
 * Z.
 */
package unnamed;

import java.util.Comparator;

public final class CountryComparator implements Comparator
{
	AppInfoList countries;

	public CountryComparator(AppInfoList names)
	{
		countries = names;
	}

	@Override
	public final int compare(Object obj1, Object obj2)
	{
		char ch1 = ((CountryEntry)countries.get((String)obj1)).initial;
		char ch2 = ((CountryEntry)countries.get((String)obj2)).initial;
		// '[' is the character right after 'Z', so 'A' against '#' gives 65 - 91 = -26 and A sorts
		// first.
		return (ch1 == '#' ? '[' : ch1) - (ch2 == '#' ? '[' : ch2);
	}
}

package unnamed;

/**
 * One place on the city picker: a province at the root, its cities below it (parentId is the
 * province's id). It shows as its name, which CitySelect joins into the picked path.
 */
public final class CityEntry
{
	public long id = 0;
	public long parentId = 0;
	public String name = null;
	public String code = null;
	/** A place picked at the first level with no further level (CitySelectItemClickListener). */
	public boolean isSpecial = false;

	@Override
	public String toString()
	{
		// Returns null while name is unset.
		return name;
	}
}

package unnamed;

import java.util.ArrayList;

/**
 * A row of the public numbers list: a group (parentId 0, its numbers in children) or one named
 * number in a group.
 */
public final class PublicNumber
{
	public long id = 0;
	public long parentId = 0;
	public String name = null;
	public String number = null;
	public ArrayList children = null;

	public int getChildCount()
	{
		// A number row counts 0, and so does a group without children.
		return children == null ? 0 : children.size();
	}
}

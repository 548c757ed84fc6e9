/*
 * Holds one parsed country: display name, code, flag resource name, index initial and a hidden
 * marker.
 */
package unnamed;

import java.util.ArrayList;

public final class CountryEntry
{
	public boolean selected = false;
	public String name = null;
	public String code = null;

	public char initial = '#';

	//国旗资源名
	String flag = null;

	//是否隐藏，"1"为是
	public boolean hidden = false;

	public ArrayList list = null;
}

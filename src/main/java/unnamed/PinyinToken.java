/*
 * Holds a segment's source text, its spelling and that spelling's keypad digits.
 */
package unnamed;

public final class PinyinToken
	implements Cloneable
{
	String source;
	String text;
	String digits;

	@Override
	protected final Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}
}

/*
 * One piece of a split name: a pinyin character or a run of plain characters, its start index and
 * its tokens. A clone gets its own token list of cloned tokens.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PinyinSegment
	implements Cloneable
{
	boolean isPinyin = false;
	int position = -1;
	List tokens = new ArrayList();

	@Override
	public final Object clone()
		throws CloneNotSupportedException
	{
		PinyinSegment copy = (PinyinSegment)super.clone();
		copy.tokens = new ArrayList();
		Iterator iterator = tokens.iterator();
		while (iterator.hasNext())
		{
			PinyinToken token = (PinyinToken)iterator.next();
			copy.tokens.add((PinyinToken)token.clone());
		}
		return copy;
	}
}

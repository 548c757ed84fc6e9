/*
 * Orders CallLogRecord rows by date, newest first: a positive time difference returns -1, so the
 * later record sorts ahead, and comparing signs avoids casting the long difference to int.
 */
package unnamed;

import java.util.Comparator;

final class CallTimeComparator
    implements Comparator
{
	final CallLogView owner;

	CallTimeComparator(CallLogView view)
	{
		super();
        owner = view;
	}

	@Override
	public final int compare(Object obj0, Object obj1)
	{
		long val = ((CallLogRecord)obj0).date.getTime() 
				- ((CallLogRecord)obj1).date.getTime();
		int result = 0;
		if(val > 0){
			result = -1;
		}else if(val < 0){
			result = 1;
		}
		return result;
	}
}

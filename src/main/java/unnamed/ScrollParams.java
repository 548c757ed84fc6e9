/*
 * Plain holder for start, end and current offsets plus an int array.
 */
package unnamed;

public final class ScrollParams {

	int start;
	int end;
	int current;
	int[] values;
}

package unnamed;

/**
 * 对话框按钮组合: 从1起, 值减1是DialogSwitchMap的下标; NONE不显示按钮
 */
public final class DialogButton
{
	public static final int NONE = 0;
	public static final int OK_CANCEL = 1;
	public static final int OK = 2;
	public static final int CANCEL = 3;

	public static int[] values()
	{
		// NONE is left out, so index i holds value i+1.
		return new int[] { OK_CANCEL, OK, CANCEL };
	}
}

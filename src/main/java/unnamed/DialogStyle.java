package unnamed;

/**
 * 对话框和提示的样式: 从1起, 值减1是DialogSwitchMap和DialogStyleSwitchMap的下标
 */
public final class DialogStyle
{
	public static final int SUCCESS = 1;
	public static final int FAILURE = 2;
	public static final int CONFIRM = 3;
	public static final int LOADING = 4;
	public static final int ICON_PRIMARY = 5;
	public static final int ICON_SECONDARY = 6;
	public static final int ICON_TERTIARY = 7;
	public static final int ICON_DEFAULT = 8;
	public static final int NO_ICON = 9;
	public static final int TEXT = 10;
	public static final int INPUT = 11;
	public static final int ALERT = 12;
	public static final int NOTICE = 13;
	public static final int PROGRESS = 14;
	public static final int WARNING = 15;

	public static int[] values()
	{
		// Listed in value order, so values()[i] is i+1, e.g. values()[3] is LOADING (4); a new
		// style needs the next number.
		return new int[] { SUCCESS, FAILURE, CONFIRM, LOADING, ICON_PRIMARY, ICON_SECONDARY, ICON_TERTIARY,
				ICON_DEFAULT, NO_ICON, TEXT, INPUT, ALERT, NOTICE, PROGRESS, WARNING };
	}
}

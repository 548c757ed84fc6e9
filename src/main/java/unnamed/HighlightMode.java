package unnamed;

/**
 * What a touch on a crop highlight does: nothing, or move the box.
 */
public final class HighlightMode
{
    /**
     * Plain int values, not an enum; compare with == against these.
     */
    public static final int NONE = 0;
    public static final int MOVE = 1;
}

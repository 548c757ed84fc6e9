package unnamed;

/**
 * Callback for a selected entry: its index and two values that go with it.
 */
public interface SelectCallback {
    /**
     * What item and extra hold is decided by each caller.
     */
    void onSelect(int index, Object item, Object extra);
}

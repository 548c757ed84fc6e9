package unnamed;

/**
 * Callback for an action or event: a code and its data.
 */
public interface ActionCallback {
    void onAction(int action, Object data);
}

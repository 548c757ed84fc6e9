package unnamed;

/**
 * Step of a TaskRunner: called off the main thread with cancelled false, then on the main thread
 * with cancelled true.
 */
public interface PayCallback {
    /**
     * Implementations check result.cancelled to tell the two calls apart.
     */
    void onResult(TaskResult result);
}

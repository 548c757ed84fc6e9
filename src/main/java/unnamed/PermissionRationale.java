package unnamed;

/**
 * Asked before a permission request goes on; it calls the executor to proceed.
 */
interface PermissionRationale {
    void onRequestResult(PermissionExecutor executor);
}

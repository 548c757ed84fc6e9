/*
 * Rationale hook that always continues the permission request at once, showing no explanation of
 * its own.
 */
package unnamed;

final class PermissionCallback implements PermissionRationale {
   final PermissionRequester owner;

   PermissionCallback(PermissionRequester owner) {
      this.owner = owner;
   }

   @Override
   public final void onRequestResult(PermissionExecutor executor) {
      executor.proceed();
   }
}

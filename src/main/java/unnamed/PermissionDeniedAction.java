package unnamed;

import java.util.List;

/** Some permission denied: the requester decides between rationale, retry and giving up. */
final class PermissionDeniedAction implements ActionCallback {
   final PermissionRequester owner;

   PermissionDeniedAction(PermissionRequester owner) {
      this.owner = owner;
   }

   @Override
   public final void onAction(int state, Object payload) {
      // payload is the list of still-denied permissions that PermissionRequest.finish passes.
      PermissionRequester.handleDeniedResult(owner, (List) payload);
   }
}

package unnamed;

/** Goes on with a permission request after its rationale was shown. */
public interface PermissionExecutor {
   /**
    * PermissionRequest shows the system prompt here, or finishes at once outside an activity.
    */
   void proceed();
}

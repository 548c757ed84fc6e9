package host;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host adjustments: Robolectric fakes TabHost and TabActivity (their tabs never start activities).
 * These pass-through shadows, named in robolectric.properties, let the framework's own code run,
 * so a TabActivity hosts its tab activities as on a device.
 */
public final class HostAdjustments {
  /**
   * Holds only shadow classes; never instantiated.
   */
  private HostAdjustments() {}

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {}

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {}

  @Implements(TabActivity.class)
  public static class RealTabActivity extends ShadowActivity {}

  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {}

  /** Tab activities are started by the LocalActivityManager in-process, never in an SDK sandbox. */
  @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
  public static class NoSandbox {
    /**
     * Returning false sends every tab intent down the normal in-process start path.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
      return false;
    }
  }

  /** The running services come as an ArrayList, as on a device (AppUtils2 casts the list). */
  @Implements(ActivityManager.class)
  public static class ServiceList extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
      // A new ArrayList, so the result is that type whatever list the shadow returns.
      return new ArrayList<>(super.getRunningServices(maxNum));
    }
  }
}

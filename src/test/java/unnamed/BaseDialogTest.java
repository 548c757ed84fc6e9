package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.TypedArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogs' base shows as a floating window under the app's dialog themes. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

  @Test
  public void showsFloatingUnderBothThemes() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    for (BaseDialog dialog : new BaseDialog[] {new BaseDialog(activity), new BaseDialog(activity, (byte) 0)}) {
      dialog.show();
      TypedArray a = dialog.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating});
      assertTrue(dialog.isShowing() && a.getBoolean(0, false));
      a.recycle();
    }
  }
}

/*
 * Shows or hides UiCallMain's backView from proximity sensor events during a call, doing nothing
 * when ProximityDetector.isUnderLimit is false or the session is in state 2.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainSensorListener
  implements SensorEventListener
{
  final UiCallMain main;
  
  public UiCallMainSensorListener(UiCallMain main)
  {
    this.main = main;
  }
  
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    try
    {
      if ((!ProximityDetector.isUnderLimit()) || (this.main.callInfo.state == 2)) {
        return;
      }
      // A near reading shows the view and any other reading hides it; exceptions, such as from a
      // missing callInfo, are swallowed.
      if (ProximityDetector.isProximityNear(event))
      {
        this.main.backView.setVisibility(View.VISIBLE);
        return;
      }
      this.main.backView.setVisibility(View.GONE);
      return;
    }
    catch (Exception e) {}
  }
}

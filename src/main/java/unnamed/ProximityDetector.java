/*
 * Decides from proximity-sensor events whether something is near, but only until recordEvent has
 * been called 7 times. resetCount reopens that window, and isProximityNear never counts by itself.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

/**
 * 接近传感器监听 
 *
 */
public final class ProximityDetector {

	private static int proximityCount = 0;
	
	public static void resetCount(){
		proximityCount = 0;
	}
	
	public static boolean isProximityNear(SensorEvent event){
		if(event != null && event.sensor != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY 
	    	    && isUnderLimit()){
            // Sensors with a range of at most 1 report only near (0) or far; for others, readings
            // from 0 to 3 count as near.
            if (event.sensor.getMaximumRange() <= 1.0f) {
                return event.values[0] == 0f;
            } else {
                return event.values[0] >= 0.0 && event.values[0] <= 3.0;
            }
	    }
		return false;
	}

	/**
	 * 记录接近感应次数，事件发生时调用。
	 */
	public static void recordEvent() {
		proximityCount++;
	}
	
	public static boolean isUnderLimit(){
        return proximityCount < 7;
    }
}

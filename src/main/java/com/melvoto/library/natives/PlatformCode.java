/*
 * Binds four native device and brand query methods from enginevlc and shares one lazily created
 * instance. Unlike DataTransCode, getInstance calls no init step.
 */
package com.melvoto.library.natives;

public class PlatformCode {

	public native int AudioServer(String devices);

	public native int SpecialDevices(int imageHigh, String Brand);

	
	public native int CheckVoicePlayStreamType(String Brand);
	

	
	
	public native int CheckRecordType(String Brand);
	
	
	
	
	
	
	static PlatformCode instance = null;

	public PlatformCode() {

	}

	static {
		System.loadLibrary("enginevlc");
	}

	public static PlatformCode getInstance() {
		if (instance == null) {
			instance = new PlatformCode();
		}
		return instance;
	}
}

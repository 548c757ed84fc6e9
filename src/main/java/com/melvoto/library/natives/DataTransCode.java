/*
 * Exposes native methods from the enginevlc library that build byte payloads and encrypt, decrypt
 * and sign strings. Callers reach them through one lazily created instance. getInstance creates
 * that instance and calls init with the application context only on that first call. The static
 * helpers getDefaultData and getSign always go through getInstance, so they use the object that
 * init was called on.
 */
package com.melvoto.library.natives;

import android.content.Context;

import unnamed.AppContext;

public class DataTransCode {

	public native int init(Context context);

	public native byte[] UserReady(String dst, String callID, String guid, String imei, String itype, String iver, String mcc);

	public native byte[] UserReadyKeep();

	public native byte[] UserReadBye();

	public native byte[] UserReadyInput(String dst);

	public native String getData(int type, int index);

	public native String getTransSign();

	public native String getGloadEncryptData(int type, String dst);

	public native String getGloadDecrypData(int type, String dst);

	public native String getCustEncrypt(String dst, String token);

	public native String getCustDecryp(String dst, String token);
	
	// 本地加密
	public native String LocalEncrypt(String input);

	// 本地解密
	public native String LocalDecryp(String input);

	/**
	 * Shared object, null until the first getInstance call and set only there.
	 */
	static DataTransCode instance = null;

	public DataTransCode() {

	}

	static {
		// Loads the native library when the class is initialized, before any native method here is
		// bound.
		System.loadLibrary("enginevlc");
	}

	public static DataTransCode getInstance() {
		if (instance == null) {
			instance = new DataTransCode();
			// Runs only when the instance is created, and its int result is not checked.
			instance.init(AppContext.getContext());
		}
		return instance;
	}
	
	/**
	 * 获取 getData(3, 3) 的数据
	 */
	public static String getDefaultData() {

		return DataTransCode.getInstance().getData(3, 3);

	}
	
	
	/**
	 * 获取签名
	 */
	public static String getSign() {

		return DataTransCode.getInstance().getTransSign();

	}
}

package unnamed;

import com.pelvibex.call.R;

/** Hands out the helpers over the device's own services. */
public final class SdkLoader {
    private static PhoneSdk phoneSdk;
    private static SdkWebView webHelper;

    public static synchronized PhoneSdk getPhoneSdk() {
        if (phoneSdk == null) {
            phoneSdk = new PhoneSdk();
        }
        return phoneSdk;
    }

    public static synchronized SdkWebView getSdk7WebHelper() {
        if (webHelper == null) {
            webHelper = new SdkWebView();
        }
        return webHelper;
    }

    /** The device family: 0 for a plain device; 2 marks devices that need a ring tone restarted. */
    public static int getDeviceVariant() {
        return 0;
    }

    public static String getEmptyContactName() {
        return ResourceUtils.getString(R.string.contact_no_name);
    }

    public static boolean isEmptyContactName(String name) {
        return getEmptyContactName().equals(name);
    }
}

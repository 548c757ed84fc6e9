package unnamed;

/** The runtime permissions PermissionRequester asks for together, by group. */
public final class PermissionGroups {
   /**
    * Each array is requested in one go. It counts as granted only when every entry is granted.
    */
   public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
   public static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"};
   public static final String[] MICROPHONE = {"android.permission.RECORD_AUDIO"};
   public static final String[] SENSORS = {"android.permission.BODY_SENSORS"};
   public static final String[] SMS = {"android.permission.SEND_SMS", "android.permission.READ_SMS"};
}

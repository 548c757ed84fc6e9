package unnamed;

import com.pelvibex.call.R;
import com.melvoto.library.natives.DataTransCode;

/**
 * 设备ID
 */
public final class DeviceIdHelper {
    static String cachedDeviceId = null;

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        if (cachedDeviceId != null) {
            return cachedDeviceId;
        }
        String deviceId = DataTransCode.getSign();
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = "acmecall";
        }
        cachedDeviceId = deviceId;
        return deviceId;
    }

    /**
     * 追加后缀
     */
    public static String withSuffix(String id) {
        return buildId(id, false);
    }

    /**
     * 构建ID
     */
    public static String buildId(String id, boolean withAccount) {
        if (withAccount) {
            return "true" + AppLocale.getCountryCode() + id + "0";
        }
        return id + "0";
    }

    //获取默认ID
    public static String getDefaultId() {
        return "0";
    }

    /**
     * 提示内容
     */
    public static String getQueryTip() {
        return ResourceUtils.getString(R.string.ui_view_query_tip_content);
    }
}

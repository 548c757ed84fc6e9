package unnamed;

import android.app.Activity;

import com.evsafen.voip.appUi.activity.BaseActivity;
import com.evsafen.voip.appUi.activity.UiLogin;

import java.util.Iterator;
import java.util.Map;

public final class ActivityCollector {
    public static AppInfoList activities = null;
    private static ActivityCollector instance = null;

    private ActivityCollector() {
    }

    public static Boolean containsActivity(Object obj) {
        return obj != null && ActivityCollector.activities.remove(Integer.valueOf(obj.hashCode())) != null;
    }

    public static ActivityCollector getInstance() {
        if (ActivityCollector.instance == null) {
            ActivityCollector.instance = new ActivityCollector();
        }
        return ActivityCollector.instance;
    }


    public static void finishAll(boolean force) {
        AppInfoList snapshot = null;
        try {
            synchronized (ActivityCollector.activities) {
                if (ActivityCollector.activities.map.size() > 0) {
                    snapshot = ActivityCollector.activities;
                    ActivityCollector.activities = new AppInfoList();
                }
            }
        } catch (Exception e) {
        }
        if (snapshot != null) {
            try {
                Iterator iterator = snapshot.map.entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        snapshot.clear();
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iterator.next();
                    try {
                        if ((entry.getValue() instanceof BaseActivity)) {
                            BaseActivity activity = (BaseActivity) entry.getValue();
                            if ((!force) && (activity.themeEnabled)) {
                                ActivityCollector.activities.put(entry.getKey(), entry.getValue());
                                continue;
                            }
                            if (((Activity) entry.getValue()).getClass().equals(UiLogin.class)) {
                                ActivityCollector.activities.put(entry.getKey(), entry.getValue());
                                continue;
                            }
                            activity.finish();
                            continue;
                        }
                        if ((entry.getValue() instanceof Activity)) {
                            ((Activity) entry.getValue()).finish();
                            continue;
                        }
                        ActivityCollector.activities.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static void finishAllActivities() {
        finishAll(false);
    }
}

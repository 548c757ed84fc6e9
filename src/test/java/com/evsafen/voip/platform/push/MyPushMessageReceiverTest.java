package com.evsafen.voip.platform.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.evsafen.voip.appUi.MainTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.LinkAction;
import unnamed.PushUtil;

/** A push notification's click opens the app's main page, with the page its payload names. */
@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

  @Test
  public void notificationClickOpensMainPage() {
    Application app = RuntimeEnvironment.getApplication();
    // setPackage sends the broadcast to this app's receivers only.
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
        .putExtra("custom_content", "{\"href\":\"ui_dial\"}"));
    // Delivers the broadcast, and what its receiver posts, before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MainTab.class.getName(), started.getComponent().getClassName());
    assertEquals(LinkAction.ui_dial, PushUtil.currentPage);
  }
}

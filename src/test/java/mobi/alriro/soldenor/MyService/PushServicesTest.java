package mobi.alriro.soldenor.MyService;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void aPushMessageIsReadWithOrWithoutANotification() {
        Intent withBody = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("sent_time", 1234567L).putExtra("body", "hello");
        Robolectric.buildService(MyFirebaseMessagingService.class, withBody).create().startCommand(0, 1);
        assertTrue(logged("onMessageReceived: 1234567"));

        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("sent_time", 89L);
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 2);
        assertTrue(logged("onMessageReceived: 89"));
    }

    @Test
    public void aTokenRefreshIsHeard() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertTrue(logged("onTokenRefresh: token refreshed"));
    }
}

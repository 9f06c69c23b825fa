/*
 * Starts the app's Firebase messaging and instance-id services through Robolectric, using the
 * intent actions Firebase delivers. It then checks what the services logged, through ShadowLog,
 * and what they posted to the shadowed NotificationManager. The first test sends one message with
 * a body and one without. Both use the same NotificationManager, so the second message can be
 * checked against the count left by the first.
 */
package mobi.alriro.soldenor.MyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * Does a substring match over every log message captured in this test, so "onMessageReceived:
     * 89" would also match a longer number that starts with 89; here the earlier message logs
     * 1234567, which does not.
     */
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
        // startCommand(0, 1) passes flags 0 and start id 1, which delivers the intent to the
        // service as a received message with the sent_time and body extras.
        Robolectric.buildService(MyFirebaseMessagingService.class, withBody).create().startCommand(0, 1);
        assertTrue(logged("onMessageReceived: 1234567"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the message that has a body.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Square Photo Editor", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens LaunchActivity; the class name is read from the intent
        // saved inside its PendingIntent.
        assertEquals("soldenor.alriro.mobi.soldenor.LaunchActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Without a body extra the message is still logged, but the count stays at 1 in the next
        // check, so no second notification is posted.
        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("sent_time", 89L);
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 2);
        assertTrue(logged("onMessageReceived: 89"));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void aTokenRefreshIsHeard() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        assertTrue(logged("onTokenRefresh: token refreshed"));
    }
}

/*
 * Shows each incoming Firebase push message that carries a notification payload as a system
 * notification. onMessageReceived logs the send time and passes the body to sendNotification,
 * which builds the notification with a tap that opens LaunchActivity.
 */
package mobi.alriro.soldenor.MyService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import soldenor.alriro.mobi.soldenor.LaunchActivity;
import square.photo.picture.editor.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";
    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getSentTime());
        // data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }
    private void sendNotification(String mes) {
        // One notification with the app's name and the message; a tap opens the launcher screen.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, LaunchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE only exists from API 23, so older versions pass no flags; newer platforms
        // require a mutability flag on a PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification must name a channel; creating the "push" channel again
            // on each message does no harm, because an existing channel keeps its settings.
            manager.createNotificationChannel(new NotificationChannel("push", getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, "push");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(mes)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed id of 0 means each new message replaces the one still shown instead of stacking
        // a second notification.
        manager.notify(0, builder.build());
    }
}

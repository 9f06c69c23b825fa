package mobi.alriro.soldenor.MyService;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives push messages while the app is running and forwards only the notification body.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingServ";
    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Logs the send time, not the message content.
        Log.e(TAG, "onMessageReceived: " + remoteMessage.getSentTime());
        // data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            // Only the notification body is passed on; the data payload is not read.
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }
    private void sendNotification(String mes) {

    }
}

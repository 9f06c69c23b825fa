/*
 * Receives Firebase instance ID token refreshes for push messaging. onCreate logs that the service
 * has started, and onTokenRefresh reads the current token from FirebaseInstanceId and hands it to
 * sendRegistrationToServer.
 */
package mobi.alriro.soldenor.MyService;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.socks.library.KLog;

/**
 * 服务内注册Firebase广播,for推送
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseMessagingServ";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate: id服务已经启动");
    }

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged here, not the token value itself.
        KLog.e("onTokenRefresh: token refreshed");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }
}

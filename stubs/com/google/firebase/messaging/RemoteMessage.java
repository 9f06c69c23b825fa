package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase Cloud Messaging (a push service that can't be had here): a push message
 * read from the extras that deliver it ("sent_time", and "body" for a notification).
 */
public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    public long getSentTime() {
        return extras.getLong("sent_time");
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        return extras.containsKey("body") ? new Notification(extras.getString("body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}

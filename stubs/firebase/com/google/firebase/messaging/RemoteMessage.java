// Stand-in for Firebase's push message: the push service can't be reached here.
package com.google.firebase.messaging;

import java.util.Map;

/** A push message: its data map and the body of its notification part, if it has one. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        // A null map comes back as null, unlike Firebase, which returns an empty map.
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification part of a message. */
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

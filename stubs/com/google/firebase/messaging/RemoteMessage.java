// Stand-in for Firebase Messaging's RemoteMessage (the real one is an AAR): the notification part of a push message's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public Notification getNotification() {
        return data.containsKey("gcm.n.title") || data.containsKey("gcm.n.body") ? new Notification() : null;
    }

    public final class Notification {
        public String getTitle() { return data.getString("gcm.n.title"); }
        public String getBody() { return data.getString("gcm.n.body"); }
    }
}

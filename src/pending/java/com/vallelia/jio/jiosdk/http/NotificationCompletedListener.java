/*
 * Volley listener that ignores the JSON body and only signals
 * JioNotificationManager.NotificationCallback.onCompleted once the request succeeds; failures
 * never reach it, because Volley routes them to a separate error listener.
 */
package com.vallelia.jio.jiosdk.http;

import com.android.volley.Response;
import com.vallelia.jio.jiosdk.Notification.JioNotificationManager;

import org.json.JSONObject;

public class NotificationCompletedListener implements Response.Listener<JSONObject> {

    public NotificationCompletedListener(VolleyHttpManager manager, JioNotificationManager.NotificationCallback notificationCallback) { this.manager = manager; this.callback = notificationCallback; }

    @Override
    public void onResponse(JSONObject jsonObject) {
        this.callback.onCompleted();
    }

    public final VolleyHttpManager manager;
    public final JioNotificationManager.NotificationCallback callback;
}

/*
 * Volley listener for Message responses: it writes a fixed debug line under the loaderstuck tag,
 * then forwards the Message unchanged to AmikoHttpManager.MessageCallback.onMessage. The log comes
 * first, so it appears even if the callback throws.
 */
package com.vallelia.jio.jiosdk.http;

import android.os.Message;

import com.android.volley.Response;
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager;

import unnamed.AppLogger;

public class LoggingMessageListener implements Response.Listener<Message> {

    public LoggingMessageListener(VolleyHttpManager manager, AmikoHttpManager.MessageCallback messageCallback) { this.manager = manager; this.responseCallback = messageCallback; }

    @Override
    public void onResponse(Message message) {
        AppLogger.debug("loaderstuck", "fetchautobackupsettings getAmJsonObjectRequest response");
        this.responseCallback.onMessage(message);
    }

    public final VolleyHttpManager manager;
    public final AmikoHttpManager.MessageCallback responseCallback;
}

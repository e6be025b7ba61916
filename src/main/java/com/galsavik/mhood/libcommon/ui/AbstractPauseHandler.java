/*
 * A Handler that, while paused, keeps copies of incoming messages instead of dispatching them, and
 * on resume sends them again in arrival order; otherwise each message goes straight to the
 * subclass's processMessage.
 */
package com.galsavik.mhood.libcommon.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Vector;

public abstract class AbstractPauseHandler extends Handler {
    private boolean paused;
    /**
     * Vector's methods are synchronized; the list holds only copies made in handleMessage.
     */
    private Vector<Message> pendingMessages = new Vector<>();

    public AbstractPauseHandler(Looper looper) {
        super(looper);
    }

    public final void resume() {
        paused = false;
        
        // Resent messages pass through the looper again, so a pause before they are handled queues
        // them once more.
        while (pendingMessages.size() > 0) {
            Message msg = pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            sendMessage(msg);
        }
    }

    public final void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (paused) {
            // Queue a copy, since the original message is recycled once handled
            Message newMsg= new Message();
            newMsg.copyFrom(msg);
            pendingMessages.add(newMsg);
        } else {
            processMessage(msg);
        }
    }

    protected abstract void processMessage(Message msg);

}

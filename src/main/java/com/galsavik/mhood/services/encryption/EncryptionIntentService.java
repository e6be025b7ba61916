/*
 * Starts a background service whose only task is to create the shared encryption singleton off the
 * main thread. startActionCheckEncryption sends an intent tagged with the check action, and
 * onHandleIntent runs it on the IntentService worker thread, ignoring null intents and other
 * actions.
 */
package com.galsavik.mhood.services.encryption;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class EncryptionIntentService extends IntentService {
    private static final String ACTION_CHECK_ENCRYPTION = "com.galsavik.mhood.services.encryption.action.checkEncryption";

    public static void startActionCheckEncryption(Context context) {
        Intent intent = new Intent(context, EncryptionIntentService.class);
        intent.setAction(ACTION_CHECK_ENCRYPTION);
        context.startService(intent);
    }

    public EncryptionIntentService() {
        super("EncryptionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CHECK_ENCRYPTION.equals(action)) {
                // This only constructs the singleton, which reads the enabled flag from
                // preferences; init() is not called, so no key is loaded or generated here.
                JioEncryption.getInstance(this);
            }
        }
    }
}

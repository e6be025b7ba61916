/*
 * Runs on the looper given at construction, and for any message rebuilds and shows the activity's
 * password-rules popup, which is how it is redrawn after rotation.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PopupHandler extends Handler {

    private ResetPasswordActivity hostActivity;
    PopupHandler(ResetPasswordActivity activity, Looper mainLooper) {

        super(mainLooper);
        hostActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        hostActivity.showPasswordInfoPopup();
    }
}

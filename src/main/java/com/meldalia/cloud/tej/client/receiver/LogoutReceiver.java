/*
 * Reacts to the SSO logout broadcast when SSO is enabled: clears the session of an SSO-mode user,
 * cancels the SSO notifications and announces completion with sso_logout_complete. For an SSO-mode
 * user it also posts an SSO notification shortly after the cancels.
 */
package com.meldalia.cloud.tej.client.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;

import com.meldalia.cloud.tej.amiko.util.Utils;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;

import unnamed.SsoSessionManager;

/**
 * BroadCast Receiver to cancel the SSO notifications on SSO logout
 */
public class LogoutReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.meldalia.cloud.tej.APP_LOGOUT".equals(intent.getAction())) {

        } else if ("com.meldalia.cloud.tej.sso_logout".equals(intent.getAction())) {
            if (DriveConstants.USE_SSO) {
                JioUser user = JioUtils.fetchUserDetails(App.getContext());
                // A null user, or one without the login_mode_sso marker, skips the session clear
                // and the notification but still reaches the cancels below.
                if (user != null && "login_mode_sso".equalsIgnoreCase(user.getSimNumber())) {
                    SsoSessionManager.clearSession(context, null);
                    // The 100 ms delay runs this after onReceive returns, so the cancel of the
                    // same request code below does not remove it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.INSTANCE.generateSsoNotification(1, context, 1003, DriveConstants.INSTANCE.getPermissionRequestCode());
                        }
                    }, 100);
                }

                //Cancelling the SSO notifications while logging out
                NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationmanager.cancel(DriveConstants.INSTANCE.getPermissionRequestCode());
                notificationmanager.cancel(7998);
                // Sent only when USE_SSO is set, and only after both cancels.
                Intent ssoLogoutIntent = new Intent("com.meldalia.cloud.tej.sso_logout_complete");
                context.sendBroadcast(ssoLogoutIntent);
            }

        }
    }
}

/*
 * Translates authentication-manager login and logout broadcasts into broadcasts limited to this
 * app's own package, such as the sso_logout action handled by LogoutReceiver.
 */
package com.meldalia.cloud.tej.sso.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager;
import com.meldalia.cloud.tej.App;

import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;

import unnamed.AppLogger;

public class SSOReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(final Context context, Intent intent)
    {

        AppLogger.log("SSOReceiver",intent.getAction());
        if (intent.getAction().equalsIgnoreCase(AuthenticationManager.ACTION_LOGIN_FINISHED))
        {
            // Flags auto backup to start before the sso_login broadcast goes out 500 ms later.
            LoginPrefManager.getInstance(App.getContext()).putBoolean("start_auto_backup",true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // setPackage keeps the broadcast within this app.
                    context.sendBroadcast(new Intent("com.meldalia.cloud.tej.sso_login").setPackage(context.getPackageName()));
                }
            },500);
        }
        else if (intent.getAction().equalsIgnoreCase(AuthenticationManager.ACTION_LOGOUT_FINISHED))
        {
            // Unlike login, logout is forwarded at once, with no delay or preference change.
            context.sendBroadcast(new Intent("com.meldalia.cloud.tej.sso_logout").setPackage(context.getPackageName()));
        }else if (intent.getAction().equalsIgnoreCase(AuthenticationManager.ACTION_SSO_TOKEN_CHANGED))
        {

        }
    }

}

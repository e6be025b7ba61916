/*
 * Starts SSO service initialisation when the SSO init broadcast arrives and acts as its callback,
 * restarting the SSO session when initialisation ends. After success, the session is reset only if
 * no stored user exists or an SSO-mode user's session is no longer valid. After failure, it is
 * reset unconditionally. Each reset clears the session before starting a new one.
 */
package com.meldalia.cloud.tej.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.galsavik.mhood.libcommon.InitCallBack;
import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.meldalia.cloud.tej.App;

import com.vallelia.jio.jiosdk.util.JioUtils;
import unnamed.SsoSessionManager;
import unnamed.Logger;

public class TejSsoInitReceiver extends BroadcastReceiver implements InitCallBack {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.meldalia.cloud.tej.SSO_INIT_ACTION")) {
            Logger.log(TejSsoInitReceiver.class.getSimpleName(),"Sso init receiver called()");
            // Passes the receiver itself as the InitCallBack, so the service reports back through
            // onInitCompleted or onInitFailed.
            JSSSsoService.getInstance(context.getApplicationContext()).init(context.getApplicationContext(), this, new Handler());
        }
    }

    @Override
    public void onInitCompleted() {
        Logger.log(TejSsoInitReceiver.class.getSimpleName(), "Sso init completed");
        AuthenticationManager authenticationManager = AuthenticationManager.getInstance(App.getContext());
        // With no AuthenticationManager instance, nothing is cleared or started.
        if (authenticationManager != null) {
            JioUser jioUser = JioUtils.fetchUserDetails(App.getContext());
            if (jioUser != null)
            {
                // A signed-in SSO-mode user with a valid session, or a user in another mode, is
                // left untouched.
                if (jioUser.getSimNumber() != null && jioUser.getSimNumber().equalsIgnoreCase("login_mode_sso") && !SsoSessionManager.isSessionValid(App.getContext()))
                {
                    SsoSessionManager.clearSession(App.getContext(), null);
                    SsoSessionManager.startSsoSession(App.getContext());
                }
            } else
            {
                SsoSessionManager.clearSession(App.getContext(), null);
                SsoSessionManager.startSsoSession(App.getContext());
            }
        }
    }

    @Override
    public void onInitFailed(String s, String s1) {
        Logger.log(TejSsoInitReceiver.class.getSimpleName(),"Sso init failed");
        SsoSessionManager.clearSession(App.getContext(), null);
        SsoSessionManager.startSsoSession(App.getContext());
    }
}

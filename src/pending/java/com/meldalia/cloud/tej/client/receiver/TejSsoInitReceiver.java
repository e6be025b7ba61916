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

import unnamed.JioUserHelper;
import unnamed.SsoSessionManager;
import unnamed.TejLogger;

public class TejSsoInitReceiver extends BroadcastReceiver implements InitCallBack {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.meldalia.cloud.tej.SSO_INIT_ACTION")) {
            TejLogger.log(TejSsoInitReceiver.class.getSimpleName(),"Sso init receiver called()");
            JSSSsoService.getInstance(context.getApplicationContext()).init(context.getApplicationContext(), this, new Handler());
        }
    }

    @Override
    public void onInitCompleted() {
        TejLogger.log(TejSsoInitReceiver.class.getSimpleName(), "Sso init completed");
        AuthenticationManager authenticationManager = AuthenticationManager.getInstance(App.getContext());
        App.setAuthenticationManager(authenticationManager);
        if (authenticationManager != null) {
            JioUser jioUser = JioUserHelper.getUser(App.getContext());
            if (jioUser != null)
            {
                if (jioUser.C() != null && jioUser.C().equalsIgnoreCase("login_mode_sso") && !SsoSessionManager.isSessionValid(App.getContext()))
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
        TejLogger.log(TejSsoInitReceiver.class.getSimpleName(),"Sso init failed");
        App.setAuthenticationManager(null);
        SsoSessionManager.clearSession(App.getContext(), null);
        SsoSessionManager.startSsoSession(App.getContext());
    }
}

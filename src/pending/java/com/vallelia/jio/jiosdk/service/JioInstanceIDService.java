/*
 * Instance ID listener that, on token refresh, requests a GCM token on a new thread and passes it
 * to JioDriveAPI.updatedRegistrationParam. Any exception is printed and dropped.
 */
package com.vallelia.jio.jiosdk.service;

import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.vallelia.jio.jiosdk.JioDriveAPI;

public class JioInstanceIDService extends InstanceIDListenerService {


    @Override
    public void onTokenRefresh() {
        // Runs registration off the callback thread because InstanceID.getToken blocks on network
        // access.
        new Thread(new Runnable() {

            @Override
            public void run() {
                refreshToken(JioInstanceIDService.this);
            }
        }).start();
    }


    public final void registerToken() {
        try {
            // Generate a GCM token.
            InstanceID instanceID = InstanceID.getInstance(this);
            String googleApiConsoleProjectId = "YOUR_GCM_SENDER_ID";
            String dispatcherToken = instanceID.getToken(googleApiConsoleProjectId,
                    "GCM", null);
            JioDriveAPI.updatedRegistrationParam(this, dispatcherToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry point that only forwards to the instance's registerToken.
     */
    public static void refreshToken(JioInstanceIDService jioInstanceIDService) {
        jioInstanceIDService.registerToken();
    }
}

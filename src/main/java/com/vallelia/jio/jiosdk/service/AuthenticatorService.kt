package com.vallelia.jio.jiosdk.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class AuthenticatorService : Service() {
    // Instance field that stores the authenticator object
    var authenticator: Authenticator? = null

    /**
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    override fun onBind(intent: Intent?): IBinder? =
        authenticator?.iBinder

    /**
     * The authenticator is created here, before any bind, so onBind always has a binder to return.
     */
    override fun onCreate() {
        authenticator = Authenticator(this)
    }
}

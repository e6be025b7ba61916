package com.meldalia.cloud.tej.amiko

import android.content.ContentValues
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.CryptoUtils
import unnamed.FileProviderUris

/**
 * A signed-in user as the sdk keeps it after sign-in: the active row of its user table (its fields encrypted, as
 * sign-in stores them), which a re-read after the user cache is invalidated finds, and the user cache, so the
 * screens' valid-user check passes.
 */
object SignedInUser {
    fun signIn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.contentResolver.insert(FileProviderUris.UserInformation.getContentUri(), ContentValues().apply {
            put("userId", CryptoUtils.encryptString(context, "u1"))
            put("firstName", CryptoUtils.encryptString(context, "Ann"))
            put("isActive", 1)
        })
        JioUtils.jioUser = JioUser().apply { title = "u1"; firstName = "Ann" }
        JioUtils.updateJioUser = false
    }

    fun signOut() {
        ApplicationProvider.getApplicationContext<Context>().contentResolver.delete(FileProviderUris.UserInformation.getContentUri(), null, null)
        JioUtils.jioUser = null
    }
}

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
    /** [emailId]: the account's address, which sign-in stores with the user (read back as JioUser.middleName). */
    fun signIn(emailId: String? = null) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.contentResolver.insert(FileProviderUris.UserInformation.getContentUri(), ContentValues().apply {
            put("userId", CryptoUtils.encryptString(context, "u1"))
            put("firstName", CryptoUtils.encryptString(context, "Ann"))
            emailId?.let { put("emailId", CryptoUtils.encryptString(context, it)) }
            put("isActive", 1)
        })
        awaitOtherReadsOfTheUser()
        JioUtils.jioUser = JioUser().apply { title = "u1"; firstName = "Ann"; middleName = emailId }
        JioUtils.updateJioUser = false
    }

    fun signOut() {
        ApplicationProvider.getApplicationContext<Context>().contentResolver.delete(FileProviderUris.UserInformation.getContentUri(), null, null)
        awaitOtherReadsOfTheUser()
        JioUtils.jioUser = null
    }

    /**
     * The started App reads the user on threads of its own (App.loadUser, the home screen's upgrade check, the board
     * sync, the request headers) and ends each read by caching what it found; a read of the table as it was before a
     * sign-in or sign-out would cache that state after the cache set here. Those reads end first.
     */
    private fun awaitOtherReadsOfTheUser() {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().any { (thread, stack) ->
                thread != Thread.currentThread() && stack.any { it.className == JioUtils::class.java.name && it.methodName == "fetchUserDetails" } }) {
            Thread.sleep(5)
        }
    }
}

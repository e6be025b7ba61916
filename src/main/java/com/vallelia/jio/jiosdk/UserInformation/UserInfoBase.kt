package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioUser
import org.json.JSONObject
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.UserStorageData

/**
 * Base class of the user information managers
 */
abstract class UserInfoBase
{
    // Subclasses free what they hold here. JioUserInformationManager implements only
    // UserInfoCallbacks, not this class, so it has no release step. Callers holding a
    // UserInfoCallbacks cannot reach release through that type.
    abstract fun release();

    /**
     * Callbacks exposed by the user information manager
     */
    interface UserInfoCallbacks : ISdkEventInterface {
        /**
         * This method provides the flow of user storage updates
         *
         */
        fun getSubscriberForUserStorage(): MutableStateFlow<UserStorageData>

        /**
         * This method clear app data
         */
        fun clearAppData()

        /**
         * This method save the current user details
         *
         * @param context the [context] provide context value
         */
        fun saveUserDetails(context: Context?)

        /**
         * This method parse device details and saves it in DB
         *
         * @param response the [response] provide JSONObject value
         */
        fun updateDeviceDetails(response: JSONObject?)

        /**
         * This method saves user details in DB
         *
         * @param user the [user] provide JioUser value
         */
        fun updateUserDetails(user: JioUser?)

        /**
         * This method fetch user details
         *
         * @return JioUser
         */
        fun fetchCurrentUserDetails(): JioUser?

        /**
         * This method parse user details and saves it in DB based on condition
         *
         * @param response the [response] provide JSONObject value
         * @param forceChange the [forceChange] provide boolean value
         */
        fun updateUserDetails(response: JSONObject?, forceChange: Boolean)

        /**
         * This method provide user space
         *
         * @param usedSpace the [usedSpace] provide Long value
         * @param allocatedSpace the [allocatedSpace] provide Long value
         */
        fun userSpaceManager(usedSpace: Long?, allocatedSpace: Long?)
    }
}

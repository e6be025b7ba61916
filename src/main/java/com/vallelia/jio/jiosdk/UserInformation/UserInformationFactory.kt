package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase.UserInfoCallbacks
import unnamed.DbController

class UserInformationFactory {
    /**
     * This method create the manager instance
     *
     * @see UserInfoCallbacks
     * @see ManagerType
     *
     * @param context the [context] provide context value
     * @param dbController the [dbController] provide DbController value
     * @param managerType the [managerType] provide ManagerType value
     *
     * @see DbController
     *
     * @return UserInfoCallbacks
     */
    fun createManager(
        context: Context?,
        dbController: DbController?,
        managerType: ManagerType?
    ): UserInfoCallbacks {
        // Every type, including null, yields a new JioUserInformationManager. Managers from
        // separate calls do not share listeners, cached users or storage state.
        return when (managerType) {
            ManagerType.TYPE_NATIVE -> JioUserInformationManager(context, dbController)
            ManagerType.TYPE_POGO -> JioUserInformationManager(context, dbController)
            else ->  JioUserInformationManager(context, dbController)
        }
    }

    enum class ManagerType {
        TYPE_NATIVE, TYPE_POGO
    }

    companion object {
        /**
         * Property [instance] is used to hold UserInformationFactory.
         *
         */
        private val instance = UserInformationFactory()

        /**
         * Always returns the one instance built when the companion is initialised.
         */
        @Synchronized
        fun getInstance(): UserInformationFactory {
            return instance
        }
    }
}

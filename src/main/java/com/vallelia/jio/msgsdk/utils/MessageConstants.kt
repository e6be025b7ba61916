package com.vallelia.jio.msgsdk.utils

// This should not contain anything related to android
// But are common across other SDKs.
// Please try to keep them self explanatory.
class MessageConstants {

    enum class SYNC_STATUS {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        ERROR
    }

    enum class SAVE_STATUS {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED,
        ERROR
    }

    /**
     * networkPreference is an explicit integer rather than the ordinal, so reordering entries
     * leaves each option's number unchanged.
     */
    enum class AutoBackupPreference(val networkPreference: Int) {
        WIFI_AND_CELLULAR(0),
        WIFI_ONLY(1),
        WIFI_AND_FREE_CELLULAR(2)
    }
}

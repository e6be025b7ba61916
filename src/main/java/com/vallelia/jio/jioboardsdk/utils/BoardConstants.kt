package com.vallelia.jio.jioboardsdk.utils

// This should not contain anything related to android
// But are common across other SDKs.
// Please try to keep them self explanatory.
class BoardConstants {
    /**
     * Each key appends the board key to a fixed prefix, so every board tracks initial and delta
     * sync separately.
     */
    object SyncKeys {
        fun initialSyncStatusKey(boardKey: String): String {
            return "com.vallelia.jio.JioBoardSdk.detail_initial_sync_status_$boardKey"
        }

        fun initialSyncNextLinkKey(boardKey: String): String {
            return "com.vallelia.jio.JioBoardSdk.detail_initial_sync_next_link_$boardKey"
        }

        fun deltaSyncStatusKey(boardKey: String): String {
            return "com.vallelia.jio.JioBoardSdk.detail_delta_sync_status_$boardKey"
        }

        fun deltaSyncNextLinkKey(boardKey: String): String {
            return "com.vallelia.jio.JioBoardSdk.detail_delta_sync_next_link_$boardKey"
        }
    }

    /**
     * Has no error value, unlike SYNC_STATUS.
     */
    enum class BOARD_SYNC_STATUS_VALUES {
        NOT_STARTED,
        IN_PROGRESS,
        COMPLETED
    }
}

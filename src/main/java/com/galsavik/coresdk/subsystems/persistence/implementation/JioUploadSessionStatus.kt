/*
 * Lists the states of an upload session. Each state carries the raw string it is looked up by and
 * a display text, which may differ from that string.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

enum class JioUploadSessionStatus(val rawValue: String) {

    Idle("Idle"),
    Uploading("Uploading"),
    ManualPause("ManualPause"),
    NetworkPause("NetworkPause"),
    AllComplete("AllComplete"),
    AllCancelled("AllCancelled"),
    AllCompleteWithAtleastOneError("AllCompleteWithAtleastOneError");

    val description: String
        get() {
            return when (this) {
                Idle -> "Idle"
                Uploading -> "Uploading"
                // Both pause kinds show "Paused", so description alone cannot tell them apart.
                ManualPause -> "Paused"
                NetworkPause -> "Paused"
                AllComplete -> "All Completed"
                AllCancelled -> "All Cancelled"
                AllCompleteWithAtleastOneError -> "All Completed with error"
            }
        }

    companion object {
        /**
         * Lets JioUploadSessionStatus("Uploading") look a status up by its raw string. The match
         * is case-sensitive, and an unknown string gives null.
         */
        operator fun invoke(rawValue: String) =
            values().find { it.rawValue == rawValue }
    }
}

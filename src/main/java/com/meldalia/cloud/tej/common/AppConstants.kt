package com.meldalia.cloud.tej.common

/**
 * Constants of the audio page's board queue. Both values are chosen here: the sources hold none.
 */
object AppConstants {
    /** The object key a file has when it has no valid key. */
    const val INVALID = "INVALID"

    /** Action of the intent that opens the global media player (limited to this app's package). */
    const val INTENT_FILTER_TEJ_GLOBAL_MEDIA = "com.meldalia.cloud.tej.GLOBAL_MEDIA"
}

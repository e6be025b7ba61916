/*
 * Builds a RemoteModel from six empty strings and a StringModel whose two lists are both null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
class StringModule : RemoteModel(
    "",
    "",
    "",
    "",
    "",
    "",
    StringModel(
        english = null,
        hindi = null
    )
)

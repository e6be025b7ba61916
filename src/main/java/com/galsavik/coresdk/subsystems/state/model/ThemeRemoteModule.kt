/*
 * Gives a RemoteModel built from six empty strings and an empty ThemeModel.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
class ThemeRemoteModule : RemoteModel("", "", "", "", "", "", ThemeModel())

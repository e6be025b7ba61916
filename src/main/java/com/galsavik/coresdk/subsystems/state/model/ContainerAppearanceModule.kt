/*
 * Appearance module: a RemoteModel built from six empty strings and a new OptionSectionModel.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
class ContainerAppearanceModule : RemoteModel("", "", "", "", "", "", OptionSectionModel())

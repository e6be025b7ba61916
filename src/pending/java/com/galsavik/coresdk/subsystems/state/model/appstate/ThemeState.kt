package com.galsavik.coresdk.subsystems.state.model.appstate

import unnamed.AppState

/**
 * themeModelState defaults to null and is mutable, so an empty ThemeState holds no theme.
 */
data class ThemeState(
    var themeModelState: ThemeModelState? = null
) : AppState

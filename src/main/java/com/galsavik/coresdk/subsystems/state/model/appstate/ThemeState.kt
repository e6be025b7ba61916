/*
 * Holds the current theme model state as store state; it is null until one is assigned.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import unnamed.StoreState

data class ThemeState(
    var themeModelState: ThemeModelState? = null
) : StoreState

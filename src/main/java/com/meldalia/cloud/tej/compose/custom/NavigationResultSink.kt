/*
 * Accepts a NavigationAction of NavigationBean and discards it unused.
 */
package com.meldalia.cloud.tej.compose.custom

import unnamed.NavigationBean
import com.meldalia.cloud.tej.compose.navigation.NavigationAction

internal val NavigationResultSink: (NavigationAction<NavigationBean>) -> Unit = {

}

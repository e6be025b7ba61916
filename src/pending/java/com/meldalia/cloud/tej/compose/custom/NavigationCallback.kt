/*
 * Turns navigation events into drawer cleanup on a coroutine scope shared with the drawer state.
 * Each call launches work, so onNavigate returns before the drawer finishes closing.
 */
package com.meldalia.cloud.tej.compose.custom

import com.meldalia.cloud.tej.compose.navigation.NavigationAction
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.Logger
import unnamed.DrawerSnackbarState
import unnamed.NavigationBean
import unnamed.PanelState
import androidx.compose.runtime.MutableState
import unnamed.bp1

class NavigationCallback(
    private val scope: bp1,
    private val scaffoldState: DrawerSnackbarState,
    private val burgerMenuState: MutableState<PanelState>
) {
    fun onNavigate(navigation: NavigationAction<NavigationBean>, comeFromDrawer: Boolean) {
        scope.launch(AppDispatchers.main) {
            // Only drawer-originated navigation closes the drawer and resets the panel; otherwise
            // only the log runs.
            if (comeFromDrawer) {
                scaffoldState.drawerState.animateToClosed()
                burgerMenuState.value = PanelState.Closed
            }
            Logger.log("BurgerMenu", "BurgerMenu1")
        }
    }
}

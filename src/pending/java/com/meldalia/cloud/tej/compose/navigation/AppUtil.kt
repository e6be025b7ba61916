/*
 * AppUtil is a singleton that holds shared UI state and helpers for Compose navigation: a red-dot
 * marker map, one-time tooltip gating backed by stored booleans, back stack queries, post-login
 * routing and window touch locking. Every route comparison strips the query part first, so
 * "detail?id=3" matches an entry declared as "detail?id={id}". The back stack helpers read
 * NavController.backQueue from index 0 at the bottom to the last entry at the top.
 * navigateToHomeFromLogin combines them to pick its target and its popUpTo anchor. acquireLock
 * blocks touches at once, while releaseLock clears the block later, from a coroutine.
 */
package com.meldalia.cloud.tej.compose.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.WindowManager.LayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCDashboardScreenDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActionBean
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.AppLogger
import unnamed.DefaultText
import unnamed.Destination
import unnamed.ExceptionLogger
import unnamed.IconLink
import unnamed.NavigationBean
import unnamed.NavigationController
import unnamed.ComposeThemeState
import unnamed.RootViewModel

object AppUtil {
    private fun clean(code: String): String {
        // Blank input, empty included, yields "", so that part adds nothing to a key; otherwise an
        // underscore is prefixed, so "abc" becomes "_abc".
        return if (code.isEmpty() || code.isBlank()) "" else "_$code"
    }

    private fun encode(param: String): String {
        // Base64.DEFAULT output is line-wrapped and ends with a newline, and that text goes into
        // the tooltip key as it is.
        return if (param.isEmpty() || param.isBlank()) "" else Base64.encodeToString(
            param.toByteArray(charset("UTF-8")), Base64.DEFAULT
        )
    }

    /**
     * Only the keys carry meaning here, since every value written is "". As a Compose snapshot
     * map, changes to it recompose the composables that read it.
     */
    val redDotMap = mutableStateMapOf<String, String>()
    private val redDotMapForSubscription = mutableStateMapOf<String, String>()
    var showRedDot: Boolean = false

    @Composable
    fun showRedDotFlag(headerType: String): Boolean {
        // Reading the map inside a composable registers the read, so a later setRedFlagDataMap or
        // resetRedFlagMap makes the caller recompose with the new answer.
        return redDotMap.toMap().keys.contains(headerType)
    }

    fun setRedFlagDataMap(headerType: String) {
        redDotMap[headerType] = ""
    }

    fun resetRedFlagMap() {
        if (redDotMap.isNotEmpty()) {
            redDotMap.clear()
        }
    }

    private fun fireTags(flowTag: String, tag: String, url: String) {
    }

    var reactActivityVisible = false
    var statusBarPadding = 0.dp
    var savedStatusBarPadding = 0.dp
    var onResumeCalled = false


    fun shouldShowToolTip(
        toolTip: String,
        toolTipCta: String,
        callActionLink: String
    ): Boolean {
        var isShown = true
        val tag = clean(encode(toolTip))
        val cta = clean(encode(toolTipCta))
        // The key joins the link with the encoded tooltip and CTA. For example, link "home",
        // tooltip "Hi" and a blank CTA give "home_" plus the Base64 of "Hi", with no CTA part.
        val uniqueKey = callActionLink + tag + cta
        //used value
        if (toolTip.isEmpty() || toolTip.isBlank()) {
            isShown = false
            AppLogger.log("AppUtil", "Used value Unique key $uniqueKey IsShown $isShown tooltip empty")
            return isShown
        }
        // The default of true means a key that was never stored counts as not yet shown.
        isShown = AppContextHolder.getBoolean(uniqueKey, true)
        AppLogger.log("AppUtil", "Used value Unique key $uniqueKey IsShown $isShown")
        if (isShown) {
            // Storing false makes later calls with the same three strings return false, so each
            // tooltip shows only once per key.
            AppContextHolder.setBoolean(uniqueKey, false)
        }
        //set value
        AppLogger.log("AppUtil", "Set value Unique key $uniqueKey IsShown $isShown")
        return isShown
    }


    var homeIconLinks = mutableListOf<IconLink>()


    /***
     * function to open the phone dialer prefilled with the given number
     *
     */
    fun openDialer(context: Context, phoneNo: String?) {
        val callIntent = Intent()
        callIntent.action = Intent.ACTION_DIAL
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        callIntent.data = Uri.parse("tel:$phoneNo")
        context.startActivity(callIntent)
    }


    /***
     * function to check if a destination with the given route exists in backstack
     * (the query part of the routes is ignored)
     * @param navController navcontroller
     * @param route target destination
     */
    fun isInBackStack(navController: NavController, route: String): Boolean {
        val target = route.substringBefore("?")
        // findLast scans from the top of the stack, but only whether a match exists affects the
        // result.
        val match = navController.backQueue.findLast { navBackStackEntry ->
            val entryRoute = navBackStackEntry.destination.route?.substringBefore("?")
            entryRoute == target
        }
        return match != null
    }

    fun isInLastIndexInStack(navController: NavController, route: String): Boolean {
        val target = route.substringBefore("?")
        // Only the topmost entry is compared. With an empty back queue lastRoute is null, and null
        // never equals the String target, so the result is false.
        val match = navController.backQueue.lastOrNull()
        val lastRoute = match?.destination?.route?.substringBefore("?")
        return lastRoute == target
    }

    /***
     * function to find the full route of the last backstack entry matching the given route
     * @param navController navcontroller
     * @param route target destination
     * @return the matching route, or an empty string if none
     */
    fun isInBackStackRoute(navController: NavController, route: String): String {
        val target = route.substringBefore("?")
        val match = navController.backQueue.findLast { navBackStackEntry ->
            val entryRoute = navBackStackEntry.destination.route?.substringBefore("?")
            entryRoute == target
        }
        // The full route, query template included, is returned, because navigateToHomeFromLogin
        // passes it to popBackStackTo.
        return match?.destination?.route ?: ""
    }

    /**
     * @param navController navcontroller
     * @param route target destination
     * @return returns the backstack entry of the route, else the "root" entry, else null
     */
    fun getCurrentBackStackEntry(navController: NavController, route: String): NavBackStackEntry? {
        // getBackStackEntry throws when no entry has that route. The code then falls back to the
        // "root" entry, and returns null if that fails too, logging each failure.
        return try {
            navController.getBackStackEntry(route)
        } catch (e1: Exception) {
            ExceptionLogger.log(e1)
            try {
                navController.getBackStackEntry("root")
            } catch (e: Exception) {
                ExceptionLogger.log(e)
                null
            }
        }
    }

    fun getCurrentBackStackRoute(navbackStackEntry: NavBackStackEntry?): String {
        return navbackStackEntry?.destination?.route?.substringBefore("?") ?: ""
    }

    fun getCurrentBackStackRoute(navController: NavController): String {
        val navBackStackEntry = navController.currentBackStackEntry
        return navBackStackEntry?.destination?.route?.substringBefore("?") ?: ""
    }

    fun getRoute(route: String?): String {
        return route?.substringBefore("?") ?: ""
    }

    fun navigateToHomeFromLogin(
        navController: NavController,
        navigator: NavigationController,
        rootViewModel: RootViewModel,
        openDashboard: Boolean = false
    ) {
        AppLogger.log("flowTag", "deeplink navigateToHomeFromLogin")
        // Both routes are read before any navigation call changes backQueue.
        val previousRoute = getSecondLastRouteOfLoginScreen(navController)
        val route = getFirstRoute(navController)
        if (openDashboard) {
            val jcDashboard = JCDashboardScreenDestination.route
            val isInStack = isInBackStackRoute(navController, jcDashboard)
            // If a dashboard entry already exists, the stack is popped back to it instead of
            // creating a second dashboard.
            if (isInStack.isNotEmpty()) {
                AppLogger.log("flowTag", "backStack exist")
                navigator.popBackStackTo(isInStack, false)
            } else {
                navigator.navigateToRoute(
                    jcDashboard
                ) {
                    // Entries up to and including the bottom route from getFirstRoute are removed,
                    // so the login screens cannot be reached with back.
                    popUpTo(route) {
                        inclusive = true
                    }
                }
            }
        } else {
            AppLogger.log("flowTag", "deeplink navigateToHomeFromLogin previousRoute $previousRoute firstRoute $route deeplinkdata ${rootViewModel.session}")
            var dest: Destination? = null
            // dest is a captured var, so the compiler cannot smart-cast it, hence the null check
            // followed by dest!!.
            rootViewModel.session?.let {
                dest = it.toDirection()
            }
            if (rootViewModel.session != null && dest != null) {
                navigator.navigateToDestination(
                    dest!!
                ) {
                    popUpTo(route) {
                        inclusive = true
                    }
                }
            } else {
                // Without a session destination, the user returns to the screen that was just
                // below the last dashboard entry.
                navigator.navigateToRoute(
                    previousRoute
                ) {
                    popUpTo(route) {
                        inclusive = true
                    }
                }
            }
            // The session is cleared after either branch, so a pending deeplink is used at most
            // once; the dashboard branch leaves it untouched.
            rootViewModel.session = null
        }
    }

    fun getFirstRoute(navController: NavController): String {
        val route = if (navController.backQueue.isNotEmpty()) {
            // Index 0 is the bottom of the stack, the oldest entry.
            val second = navController.backQueue[0]
            getRoute(getCurrentBackStackRoute(second)).also {
                AppLogger.log("flowTag", "deeplink getFirstRoute $it")
            }
        } else ""
        return route
    }

    fun getSecondLastRouteOfLoginScreen(navController: NavController): String {
        // indexOfLast returns -1 when no dashboard entry exists, so second becomes -2 and the
        // result is "". For the stack [A, B, Dashboard, C], index 2 gives B.
        val index = navController.backQueue.indexOfLast {
            val route = it.destination.route
            route?.substringBefore("?") == getRoute(JCDashboardScreenDestination.route)
        }
        val second = index - 1
        val route = if (second >= 0 && navController.backQueue.size > second) {
            getRoute(getCurrentBackStackRoute(navController.backQueue[second])).also {
                AppLogger.log("flowTag", "deeplink getSecondLastRoute $it")
            }
        } else ""
        return route
    }


    fun getSecondLastRoute(navController: NavController): String {
        // For a stack of size 3 this reads index 1, the entry below the top. A stack of size 1 or
        // less gives a negative index and "".
        val second = navController.backQueue.size - 2
        val route = if (second >= 0 && navController.backQueue.size > second) {
            getRoute(getCurrentBackStackRoute(navController.backQueue[second])).also {
                AppLogger.log("flowTag", "deeplink getSecondLastRoute $it")
            }
        } else ""
        return route
    }


    fun getPageTitle(params: NavigationBean): String {
        // The title is chosen in order: navTitle, then title, then subTitle, then "".
        return if (!params.navTitle.isNullOrEmpty())
            params.navTitle!!
        else if (!params.title.isNullOrEmpty())
            params.title!!
        else if (params.subTitle?.isNotEmpty() == true)
            params.subTitle ?: ""
        else
            ""
    }

    fun navigateWithBean(
        bean: ActionBean,
        onNavigate: (action: NavigationAction<NavigationBean>) -> Unit
    ) {
        try {
            // A bean with an empty title or deeplink emits nothing. Exceptions from toNavBean or
            // onNavigate are logged and not rethrown.
            val isBeanValid = bean.title.isNotEmpty() && bean.deeplink.isNotEmpty()
            if (isBeanValid) {
                val navigationBean = toNavBean(bean)
                NavigationAction.Navigate(navigationBean).also {
                    onNavigate(it)
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    fun appCustomNavigatorUp(
        navController: NavController
    ) {
        val route = JCDashboardScreenDestination.route
        // A dashboard entry in the stack is taken to mean a logged-in user, and only then is plain
        // navigateUp used.
        val isLoggedInUser =
            AppUtil.isInBackStack(navController, route)
        if (isLoggedInUser) {
            DefaultText.text
            navController.navigateUp()
            CoroutineScope(AppDispatchers.main).launch {
                delay(300)
                DefaultText.text
            }
        } else {
            // Without a dashboard entry, the code navigates to the dashboard route instead of
            // going up.
            navController.navigate(route) {
                popUpTo(route) {
                    inclusive = false
                }
            }
        }
    }


    /***
     * blocks touch input on the activity window unless ComposeThemeState is enabled
     * @param activity current activity
     */
    fun acquireLock(activity: AppCompatActivity) {
        if (!ComposeThemeState.isEnabled) {
            // setFlags takes the flag value and a mask. FLAG_NOT_TOUCHABLE makes the window stop
            // receiving touch events until it is cleared.
            activity.window.setFlags(
                LayoutParams.FLAG_NOT_TOUCHABLE,
                LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /***
     * restores touch input on the activity window unless ComposeThemeState is enabled
     * @param activity current activity
     */
    fun releaseLock(activity: AppCompatActivity) {
        // The flag is cleared inside a coroutine on a new MainScope, so it takes effect after the
        // current main-thread work has finished, not at the moment of the call.
        MainScope().launch {
            if (!ComposeThemeState.isEnabled) {
                activity.window.clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }
}

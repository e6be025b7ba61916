/*
 * Turns navigation beans into screen destinations, and turns deep-link URLs into a fresh
 * navigation bean. getDeepLinkObject filters a bean's URL by prefix and rebuilds it as a
 * tab-change bean tagged T001. CommonBean.toDirection maps action tags to login or tutorial
 * destinations, and the NavigationBean overload hands every tag except T005 and T022 to that
 * table. The navigate helpers resolve a destination first and call the controller only when one is
 * found.
 */
package com.meldalia.cloud.tej.compose.navigation

import android.annotation.SuppressLint
import android.net.Uri
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCLoginScreenDestination
import com.meldalia.cloud.tej.jcOnboarding.destinations.JCTutorialScreenDestination
import unnamed.CommonBean
import unnamed.Destination
import unnamed.LoginKeys
import unnamed.NavigationBean
import unnamed.NavigationController

private val TAG = "DR_MAP"

fun getDeepLinkObject(
    navBean: NavigationBean?, navigator: NavigationController? = null, onlyIfResume: Boolean = true
): NavigationBean? {
    val deeplink = navBean?.commonActionURL ?: ""
    val loginRequired: Boolean = navBean?.loginRequired ?: false
    // Only URLs that start with one of these three prefixes pass; a null bean or URL becomes an
    // empty string and is rejected here.
    if (deeplink.startsWith("app://com.example.portal").not() && deeplink.startsWith(
            "https://portal.example/dl"
        ).not() && deeplink.startsWith("https://www.portal.example/dl").not()
    ) {
        return null
    }
    // A bean is built only when no navigator is passed.
    if (navigator != null) {
        return null
    }
    // A headerVisibility of -1 or null becomes 3. For deeplink, the URL path loses
    // LoginKeys.deepLinkScheme followed by a slash, then every remaining slash, so a path
    // "/dl/home" without that prefix becomes "dlhome".
    return NavigationBean(
        loginRequired = loginRequired,
        tabChange = true,
        actionTag = "T001",
        commonActionURL = deeplink,
        headerVisibility = navBean?.headerVisibility?.takeIf { it != -1 } ?: 3,
        title = navBean?.title ?: "",
        bGColor = navBean?.bGColor,
        deeplink = Uri.parse(deeplink).path?.replace(
            LoginKeys.deepLinkScheme + "/", ""
        )?.replace("/", "") ?: "",
        burgerMenuVisible = navBean?.burgerMenuVisible,
        bnbVisibility = navBean?.bnbVisibility,
        navTitle = navBean?.navTitle ?: ""
    )
}

/**
 * Returns null without navigating when the tag maps to no destination.
 */
fun <T> CommonBean.navigate(navigator: NavigationController, data: T? = null): Unit? {
    return toDirection<T>(null)?.let {
        navigator.navigateToDestination(it, true)
    }
}

@SuppressLint("SuspiciousIndentation")
fun <T> CommonBean.toDirection(
    data: T? = null
): Destination? {
    return when (actionTag) {

        "T001" -> {
            if (appVersion == LoginKeys.personalLoginKey) JCLoginScreenDestination()
            else JCLoginScreenDestination()
        }

        "T003", "T006", "T013", "T021" -> {
            JCTutorialScreenDestination()
        }

        "JPB01" -> {
            if (appVersion == LoginKeys.personalLoginKey) JCLoginScreenDestination()
            else JCLoginScreenDestination()
        }

        else -> null
    }
}

@Deprecated(message = "remove with onNavigate sealed class method", level = DeprecationLevel.WARNING)
fun NavigationBean.navigate(navigator: NavigationController): Unit? {
    return toDirection<Any>(data = null)?.let {
        navigator.navigateToDestination(it, true)
    }
}

@Deprecated(message = "remove with onNavigate sealed class method", level = DeprecationLevel.WARNING)
fun NavigationBean.toDirection(navigator: NavigationController? = null): Destination? =
    toDirection<Any>(navigator = navigator, data = null)

/**
 * Other tags go to the CommonBean table, so the cast needs this bean to be a CommonBean at
 * runtime.
 */
fun <T> NavigationBean.toDirection(
    navigator: NavigationController? = null,
    data: T?,
    onlyIfResume: Boolean = true
): Destination? {
    return if (actionTag == "T005" || actionTag == "T022") {
        if (commonActionURL?.startsWith("app://com.example.cloud") == true) {
            toDirection(navigator, data, onlyIfResume)
        } else {
            toDirection(navigator, data, onlyIfResume)
        }
    } else {
        (this as CommonBean).toDirection(data = data)
    }
}

private fun fireTags() {
}

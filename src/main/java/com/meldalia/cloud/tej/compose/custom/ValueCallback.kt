/*
 * Empty callback taking a non-null NavigationBean and doing nothing with it.
 */
package com.meldalia.cloud.tej.compose.custom

import unnamed.NavigationBean

val ValueCallback: (NavigationBean) -> Unit = {
}

/*
 * Empty callback taking a NavigationBean or null and ignoring both.
 */
package com.meldalia.cloud.tej.compose.custom

import unnamed.NavigationBean

val NullableValueCallback: (NavigationBean?) -> Unit = {
}

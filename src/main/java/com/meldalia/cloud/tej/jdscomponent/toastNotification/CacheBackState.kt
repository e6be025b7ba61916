/*
 * Immutable toast settings; every property has a default except bgColor, which callers must always
 * pass.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import android.widget.Toast

import javax.annotation.concurrent.Immutable

@Immutable
data class CacheBackState(
    val count:Int = 2,
    val data:Toast? = null,
    val serviceId:String = "",
    val showLottie:Boolean = true,
    val bgColor: String

)

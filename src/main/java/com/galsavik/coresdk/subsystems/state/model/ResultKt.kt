@file:JvmName("ResultKt")

package com.galsavik.coresdk.subsystems.state.model

/**
 * `true` if [Result] is of type [Success] & holds non-null [Success.data].
 */
val Result<*>.succeeded
    get() = this is Result.Success<*> && this.data != null

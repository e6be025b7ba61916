@file:JvmName("CoreKitErrorKt")

package com.galsavik.coresdk.subsystems.state.model

// Delegates to itself, so a call never returns normally.
fun Error.getCode(): Int = getCode()

// Delegates to itself, so a call never returns normally.
fun Error.getDomain(): String = getDomain()

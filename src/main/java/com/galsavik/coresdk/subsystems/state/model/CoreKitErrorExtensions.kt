@file:JvmName("CoreKitErrorKt")

package com.galsavik.coresdk.subsystems.state.model

// The code of the CoreKitError case the error is; any other error has the code of CoreKitError.any.
fun Error.getCode(): Int = (CoreKitError(this) ?: CoreKitError.any).errorCode!!

// The domain of the CoreKitError case the error is; an error without one has an empty domain.
fun Error.getDomain(): String = CoreKitError(this)?.errorDomain ?: ""

package com.galsavik.coresdk.utils

import com.google.gson.reflect.TypeToken

/**
 * Adds nothing to JsonTypeToken; the type comes only from T.
 */
class FromJsonTypeToken<T> : TypeToken<T>()

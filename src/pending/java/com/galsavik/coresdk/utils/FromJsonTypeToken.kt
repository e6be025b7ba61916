package com.galsavik.coresdk.utils

import unnamed.JsonTypeToken

/**
 * Adds nothing to JsonTypeToken; the type comes only from T.
 */
class FromJsonTypeToken<T> : JsonTypeToken<T>()

package com.galsavik.coresdk.utils

import unnamed.JsonTypeToken
import java.util.ArrayList
import java.util.HashMap

/**
 * Fixes the type to a nullable list of nullable maps of nullable String keys and values.
 */
class ArrayOfHashMapTypeToken : JsonTypeToken<ArrayList<HashMap<String?, String?>?>?>()

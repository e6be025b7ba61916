/*
 * Gson type token for reading a list of nullable string-to-string maps.
 */
package com.galsavik.coresdk.utils

import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap

class ArrayOfHashMapTypeToken : TypeToken<ArrayList<HashMap<String?, String?>?>?>()

/*
 * Holds a list of photo objects together with one spotlight key string.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class HidePhotoReqModel(val objects :List<PhotoObject>,val spotLightKey:String)

/*
 * Pairs an object key with its object URL, both as non-null strings.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class ImageCallModel(val objectKey:String,val objectUrl:String)

/*
 * Serializable description of a navigation request with its destination, type, key, URL, related
 * item ids and extra data.
 */
package com.galsavik.coresdk.subsystems.state.model

import android.os.Bundle
import java.io.Serializable

data class RoutingModel(
    var routingDestination: String? = "",
    var navigationType: NavigationType?= null,
    var key: String = "",
    var urlString: String?=null,
    var associatedItemIds:ArrayList<String> = arrayListOf(),
    var itemAdditionalInformation:HashMap<String, @JvmSuppressWildcards Any?>?=HashMap(),
    @Transient
    var extras: Bundle = android.os.Bundle()
):Serializable {

}

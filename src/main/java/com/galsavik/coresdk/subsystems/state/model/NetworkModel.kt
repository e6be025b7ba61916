/*
 * Holds network availability; nullable, and true until set otherwise.
 */
package com.galsavik.coresdk.subsystems.state.model

data class NetworkModel (
    var isNetworkAvailable:Boolean? = true
)

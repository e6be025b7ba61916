/*
 * Mutable item; it is not a data class, so instances compare by reference.
 */
package com.galsavik.coresdk.subsystems.state.model

class Items(
    var id: Int?,
    var text: String,
    var subtext: String?,
    var image: String?
)

/*
 * Mutable footer record with text, subtext and an optional action item, all defaulted.
 */
package com.galsavik.coresdk.subsystems.state.model

data class Footer(
    var id: String = "",
    var text: String = "",
    var subtext: String = "" ,
    var actions: ActionItemModel? = null
)

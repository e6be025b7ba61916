/*
 * Mutable header model; every property has a default, so Header() gives an empty id and text, a
 * null kind and multi-select disabled.
 */
package com.galsavik.coresdk.subsystems.state.model

import java.util.HashMap

data class Header(
    var id: String = "",
    var text: String = "",
    var image: String? = null,
    var kind: HeaderKind? = null,
    var actions: ActionItemModel? = null,
    var multiSelectStatus: MultiSelectStatus = MultiSelectStatus.disabled,
    var metadata: HashMap<String, String> = hashMapOf()
)

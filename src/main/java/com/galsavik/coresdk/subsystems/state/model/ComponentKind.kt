/*
 * Lists the component layout kinds, each carrying a string equal to its constant's name.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class ComponentKind(val kind: String) {
    carousal("carousal"),
    grid("grid"),
    grid_scroll("grid_scroll"),
    list("list"),
    banner("banner"),
    overlay("overlay"),
    fastscroll_carousal("fastscroll_carousal")
}

/*
 * Two free-up-space states, each carrying a raw string equal to its case name.
 */
package com.galsavik.coresdk.subsystems.state.model

enum class FreeUpStatusEnum(val rawValue: String) {
    FreeUpSpaceAvailable("FreeUpSpaceAvailable"),
    FreeUpSpaceNotAvailable("FreeUpSpaceNotAvailable")
}

/*
 * Lists the image filters, each tagged with a lowercase string name.
 */
package com.scanlibrary.model

enum class FilterType(val type: String) {
    ORIGINAL("original"),
    MONO("mono"),
    TONAL("tonal"),
    NOIR("noir");
}

/*
 * Converts content block size strings and ordinals to constants, falling back to XtraSmall for
 * unknown names.
 */
package com.galsavik.ds.compose.jdsContentBlock

/**
 * * @param value Size of the content block
 */
enum class JDSContentBlockSize(val value: String){
    /**
     * Declaration order sets the ordinals, so getByValue(1) returns XtraXtraSmall, not Small.
     */
    XtraSmall("xtra-small"),
    XtraXtraSmall("xtra-xtra-small"),
    Small("small"),
    Medium("medium"),
    Large("large"),
    XtraLarge("xtra-large");

    companion object {
        fun fromName(name: String?): JDSContentBlockSize {
            for (v in JDSContentBlockSize.values()) {
                if (v.value == name) {
                    return v
                }
            }
            return JDSContentBlockSize.XtraSmall
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}

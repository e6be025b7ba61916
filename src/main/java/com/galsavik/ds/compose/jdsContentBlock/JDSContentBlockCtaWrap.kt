/*
 * Maps the CTA stacking names "horizontal" and "vertical", and ordinals 0 and 1, to enum
 * constants; any other name, including null, gives Horizontal, and any other ordinal makes
 * getByValue throw.
 */
package com.galsavik.ds.compose.jdsContentBlock

/**
 * * @param value Controls the direction in which CTA buttons are stacked
*/
enum class JDSContentBlockCtaWrap(val value: String){
    Horizontal("horizontal"),
    Vertical("vertical");

    companion object {
        fun fromName(name: String?): JDSContentBlockCtaWrap {
            for (v in JDSContentBlockCtaWrap.values()) {
                if (v.value == name) {
                    return v
                }
            }
            return JDSContentBlockCtaWrap.Horizontal
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}

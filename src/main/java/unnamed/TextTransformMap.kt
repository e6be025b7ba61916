/*
 * Defines an immutable lookup from text-case tokens and overline style keys to the name of a text
 * transform.
 */
package unnamed

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf

/**
 * Every prefixed overline key maps to uppercase, and each text-case key maps to its own transform
 * name, including the key spelled uppercasecase. The bare overline key maps to a template whose
 * lang and platform placeholders name the parts of the prefixed keys. Prefixes ml and or have only
 * desktop entries, so get returns null for their mobile keys.
 */
val transformMap: PersistentMap<String, String> =
    persistentMapOf(
        "text-case.none" to "none",
        "text-case.uppercasecase" to "uppercase",
        "text-case.lowercase" to "lowercase",
        "text-case.capitalize" to "capitalize",
        "as.desktop.overline" to "uppercase",
        "as.mobile.overline" to "uppercase",
        "bn.desktop.overline" to "uppercase",
        "bn.mobile.overline" to "uppercase",
        "en.desktop.overline" to "uppercase",
        "en.mobile.overline" to "uppercase",
        "gu.desktop.overline" to "uppercase",
        "gu.mobile.overline" to "uppercase",
        "hi.desktop.overline" to "uppercase",
        "hi.mobile.overline" to "uppercase",
        "kn.desktop.overline" to "uppercase",
        "kn.mobile.overline" to "uppercase",
        "ml.desktop.overline" to "uppercase",
        "mr.desktop.overline" to "uppercase",
        "mr.mobile.overline" to "uppercase",
        "or.desktop.overline" to "uppercase",
        "pa.desktop.overline" to "uppercase",
        "pa.mobile.overline" to "uppercase",
        "ta.desktop.overline" to "uppercase",
        "ta.mobile.overline" to "uppercase",
        "te.desktop.overline" to "uppercase",
        "te.mobile.overline" to "uppercase",
        "overline" to "{{lang}.{platform}.overline}",
    )

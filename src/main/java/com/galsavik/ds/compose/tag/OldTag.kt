package com.galsavik.ds.compose.tag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsTag.JDSTag

import unnamed.JDSTagAttributes
import unnamed.TagAttributes

/**
 * JDSTag
 *
 * @param modifier
 * @param label
 * @param kind
 * @param active
 * @param disabled
 * @param onValueChange
 */
@Composable
@Deprecated("Please use JDSTag with JDSTagAttributes class param")
fun JDSTag(
    modifier: Modifier? = Modifier,
    label: String? = "",
    kind: TagKind? = TagKind.TOGGLE,
    active: Boolean = false,
    disabled: Boolean = false,
    onValueChange: ((Boolean) -> Unit)? = {}
) {
    // onClick passes the negation of the active value captured at composition. remember is keyed
    // on onValueChange and active, so a new lambda is built only when either one changes.
    JDSTag(
        TagAttributes(
            modifier = modifier ?: Modifier,
            label = label ?: "",
            kind = kind ?: TagKind.TOGGLE,
            disabled = disabled,
            active = active,
            onClick = remember(onValueChange, active) { { onValueChange?.invoke(!active) } }
        ))
}

/**
 * This is JDSTag
 *
 * @param item
 */
@Composable
@Deprecated("Please use JDSTag with JDSTagAttributes class param")
fun JDSTag(
    item: TagAttributes
) {
    // Maps the legacy attributes onto JDSTagAttributes. The icon is passed as its toString() text,
    // and a null icon stays null.
    val attr = JDSTagAttributes(
        modifier = item.modifier,
        size = TagSize.convert(item.size),
        kind = TagKind.convert(item.kind),
        active = item.active,
        disabled = item.disabled,
        label = item.label,
        custom = item.custom,
        onClick = item.onClick,
        icon = item.icon?.toString()
    )
    // This call picks the overload that takes JDSTagAttributes, so it does not recurse into this
    // function.
    JDSTag(attr)
}

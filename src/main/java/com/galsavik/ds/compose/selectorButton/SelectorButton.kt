package com.galsavik.ds.compose.selectorButton

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButton
import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonBusinessLogic
import unnamed.SelectorButtonAttributes
import unnamed.JDSSelectorButtonAttributes

/**
 * Selector Button Composable UI
 *
 * Mandatory props: item
 * Optional props: logic
 *
 * @param item, which contains all attributes of selector button element
 * @param logic, business logic of the selector button (not passed on to the new component)
 * @return Unit  : void data type
 */
@Deprecated("Please use JDSSelectorButton with JDSSelectorButtonAttributes param")
@Composable
fun SelectorButton(
    item: SelectorButtonAttributes,
    logic: JDSSelectorButtonBusinessLogic? = JDSSelectorButtonBusinessLogic.create(),
) {
    //call new component
    val data = JDSSelectorButtonAttributes(
        modifier = item.modifier,
        appearance = SelectorButtonAppearance.convert(item.appearance),
        size = SelectorButtonSize.convert(item.size),
        kind = SelectorButtonKind.convert(item.kind),
        iconPosition = SelectorButtonIconPosition.convert(item.iconPosition),
        stretch = item.stretch,
        disabled =item.disabled,
        selected = item.selected,
        icon = item.icon,
        text = item.text,
        custom = item.custom,
        onClick = item.onClick
    )

    // All rendering is delegated to JDSSelectorButton. The four convert calls above run on every
    // recomposition, and each uses an exhaustive when, so a constant added to a deprecated enum
    // fails compilation until its convert gets a branch.
    JDSSelectorButton(data)
}

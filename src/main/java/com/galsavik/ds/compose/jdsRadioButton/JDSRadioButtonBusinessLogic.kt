/*
 * Supplies a radio button's render decision, its checked state for accessibility, its click
 * handler and its label. The constructor is private, so instances come only from create.
 */
package com.galsavik.ds.compose.jdsRadioButton

import unnamed.JDSRadioButtonAttributes

class JDSRadioButtonBusinessLogic private constructor(){
    fun shouldReturn(item: JDSRadioButtonAttributes): Boolean {
        return false
    }
companion object{fun create(): JDSRadioButtonBusinessLogic = JDSRadioButtonBusinessLogic()}
fun ariaChecked(item: JDSRadioButtonAttributes) = item.checked

fun onClick(item: JDSRadioButtonAttributes) = item.onClick

/**
 * Uses the accessibility label, or the visible label when that is empty.
 */
fun ariaLabel(item: JDSRadioButtonAttributes) = item.accessibility.ariaLabel.ifEmpty { item.label.ifEmpty { "" } }
}

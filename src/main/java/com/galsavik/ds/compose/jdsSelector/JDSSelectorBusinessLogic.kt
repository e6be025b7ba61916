/*
 * Holds the selector's decisions: skipping items with no entries, converting measured pixels to
 * whole dp with the current density, and passing the click handler through. Instances come from
 * create because the constructor is private.
 */
package com.galsavik.ds.compose.jdsSelector

import unnamed.JDSSelectorAttributes

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

class JDSSelectorBusinessLogic private constructor() {

     fun shouldReturn(item: JDSSelectorAttributes) = item.items.isEmpty()


    @Composable
      fun left(item: JDSSelectorAttributes, left: Int): Int = item.run {
        // toInt truncates, so 31 px at density 2.0 gives 15 dp, the same as 30 px.
        with(LocalDensity.current) { left.toDp().value.toInt() }
    }

    @Composable
      fun width(item: JDSSelectorAttributes, size: IntSize): Int = item.run {
        with(LocalDensity.current) { size.width.toDp().value.toInt() }
    }

    @Composable
      fun height(item: JDSSelectorAttributes, size: IntSize): Int = item.run {
        with(LocalDensity.current) { size.height.toDp().value.toInt() }
    }

      fun onClick(item: JDSSelectorAttributes):((index: Int)->Unit)?= item.onClick

    companion object {
         fun create(): JDSSelectorBusinessLogic {
            return JDSSelectorBusinessLogic()
        }
    }

}

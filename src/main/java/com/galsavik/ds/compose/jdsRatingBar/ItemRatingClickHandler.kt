/*
 * Forwards a tapped zero-based star index to onChange as index plus one.
 */
package com.galsavik.ds.compose.jdsRatingBar

import unnamed.JDSRatingBarAttributes

class ItemRatingClickHandler(private val item: JDSRatingBarAttributes) : (Int) -> Unit {
    override fun invoke(i: Int) {
        item.onChange?.invoke(i + 1)
    }
}

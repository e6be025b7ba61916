/*
 * Fills a lazy row with one empty, rounded, fixed-size Card per entry of lstDummy, and gives each
 * Card a horizontal Spacer after it.
 */
package com.valrerio.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.ui.Modifier
import com.valrerio.ui.theme.SLDimens

internal class LazyRowContent(private val lstDummy: List<Int>) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val a1 = IntIdentity.instance
        // Each item's key is its list value passed through the identity function, so lstDummy's
        // values must be distinct, because Compose lazy lists reject duplicate keys.
        lazyRow.items(
            count = lstDummy.size,
            key = { index: Int -> a1(lstDummy.get(index)) }) { index: Int ->
            lstDummy[index] as Int
            Card(
                modifier = Modifier
                    .width(SLDimens.dp50)
                    .height(SLDimens.dp50),
                shape = RoundedCornerShape(SLDimens.dp8)
            ) {
            }
            // The Spacer is emitted inside every item, the last one included.
            Spacer(modifier = Modifier.width(SLDimens.dp8))
        }
    }
}

/*
 * Abstract base holder for board rows that keeps its view type and makes each subclass bind a
 * possibly null JioBoard.
 */
package com.meldalia.cloud.tej.board.feed

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jioboardsdk.system.JioBoard
import unnamed.BoardAdapterHost

@StabilityInferred(parameters = 0)
abstract class BoardItemViewHolder(itemView: View?, var viewType: Int) :
    BoardAdapterHost(itemView) {

    abstract fun bind(jioBoard: JioBoard?)
}

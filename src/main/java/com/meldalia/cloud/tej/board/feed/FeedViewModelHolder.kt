/*
 * Global slot for the shared view model, null until AlbumTabContainer.onCreate fills it.
 */
package com.meldalia.cloud.tej.board.feed

import unnamed.BooleanStateViewModel

object FeedViewModelHolder {
    var feedViewModel: BooleanStateViewModel? = null
}

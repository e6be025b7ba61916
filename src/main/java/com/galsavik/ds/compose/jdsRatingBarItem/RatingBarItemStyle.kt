/*
 * Supplies a rating item's click handler, pressable flag and fill numbers, all derived from its
 * attributes. A missing fillValue counts as 0, so the clip value becomes 1 and a half-rated fill
 * becomes 0.
 */
package com.galsavik.ds.compose.jdsRatingBarItem

import unnamed.RatingBarItemAttributes

class RatingBarItemStyle {
  fun getOnClick(item: RatingBarItemAttributes): (() -> Unit)? {
    return item.onClick
  }

  fun isPressable(_item: RatingBarItemAttributes): Boolean {
    return false
  }
  /** Calculates the fraction of the star that should be filled. */
  fun getFillFraction(item: RatingBarItemAttributes): Float {
    return if (item.isHalfRated) {
      item.fillValue ?: 0.0f
    } else {
      1.0f
    }
  }

  fun getClipValue(item: RatingBarItemAttributes): Float {
    return 1 - (item.fillValue ?: 0f)
  }

  companion object {
    fun getDefault(): RatingBarItemStyle {
      return RatingBarItemStyle()
    }
  }
}

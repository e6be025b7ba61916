/*
 * Derives per-star display data and label text for a five-star rating bar. buildStars calls
 * starFill, isFullStar and isHalfStar for each index from 0 to 4, treating a null rating as 0.
 * buildLabel shows the formatted rating only for the compact read-only type.
 */
package com.galsavik.ds.compose.jdsRatingBar

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import unnamed.JDSRatingBarAttributes
import unnamed.JDSRatingBar_itemsEntity

class JDSRatingBarBusinessLogic {
    /**
     * Stars below the integer part get 1 and later stars get 0. The star at the integer part gets
     * the fraction only for ReadOnlyExpanded and 1 otherwise, so 3.4 gives 1,1,1,0.4,0 when
     * expanded and 1,1,1,1,0 for other types.
     */
    fun starFill(index:Int, rating:Float, type:JDSRatingBarType):Float {
        val intPart = rating.toInt()
        val decPart = rating - intPart

        return when {
            index < intPart -> 1f
            index == intPart -> if (type == JDSRatingBarType.ReadOnlyExpanded) decPart else 1f
            else -> 0f
        }
    }

    /**
     * For types other than ReadOnlyCompact, a star is full when its index is below the rating
     * rounded up. For example, 2.5 and 3.0 mark indices 0–2, 0 marks none, and any rating above 4
     * marks all five.
     */
    fun isFullStar(index: Int, rating: Float, type: JDSRatingBarType): Boolean {
        if (type == JDSRatingBarType.ReadOnlyCompact) {
            return true
        }

        // stars from the rating's position upwards are not full
        return (rating > 4) ||
                !(when {
                    rating > 3 -> index == 4
                    rating > 2 -> index == 4 || index == 3
                    rating > 1 -> index == 4 || index == 3 || index == 2
                    else -> !(rating > 0) || index == 4 || index == 3 || index == 2 || index == 1
                })

    }


    /**
     * Only a non-whole rating between 0 and 5 yields a half star, at index equal to its integer
     * part, e.g. 2.5 gives index 2. A whole-number rating gives none.
     */
    fun isHalfStar(index: Int, rating: Float, type: JDSRatingBarType): Boolean {
        if (type == JDSRatingBarType.Interactive) {
            return false
        }
        return (rating > 4 && rating < 5) && index == 4 || // 4 to 5 only
                (rating > 3 && rating < 4) && index == 3 || // 3 to 4 only
                (rating > 2 && rating < 3) && index == 2 || // 2 to 3 only
                (rating > 1 && rating < 2) && index == 1 || // rating index 1 is between 1 and 2
                (rating > 0 && rating < 1) && index == 0 // rating index 0 is between 0 and 1
    }
    /**
     * Returns false for every item, so JDSRatingBar always renders.
     */
    fun shouldSkip(item: JDSRatingBarAttributes): Boolean {
        return false
    }

    fun buildStars(item: JDSRatingBarAttributes): List<JDSRatingBar_itemsEntity> {
        return List(5) { index ->
            JDSRatingBar_itemsEntity(
                isInteractive = item.type == JDSRatingBarType.Interactive,
                isActive = isFullStar(index,item.rating?:0.0f,item.type),
                isHalfRated = isHalfStar(index,item.rating?:0.0f,item.type),
                rating = starFill(index,item.rating?:0.0f,item.type)
            )
        }
    }

    @Composable
    fun buildLabel(item: JDSRatingBarAttributes): String? {
        return when {
            // A compact bar shows its own rating as the label, or null when the rating is null.
            item.type == JDSRatingBarType.ReadOnlyCompact -> item.rating?.let {
                formatRating(it)
            }
            else -> item.label
        }
    }

    fun createOnChange(item: JDSRatingBarAttributes): ((Int) -> Unit)? {
        // A new handler is built on each call, and it is never null despite the nullable return
        // type.
        return ItemRatingClickHandler(item)
    }
    @Composable
    fun formatRating(rating: Float): String {
        // Walks rating.toString() character by character, replacing each digit with
        // getNumberString's text for it and keeping other characters such as the decimal point.
        return rating.toString().fold("") { acc, it ->
            if (it.isDigit()) {
                acc + getNumberString(it.digitToInt())
            } else {
                acc + it
            }
        }
    }
    companion object {
        fun createInstance(): JDSRatingBarBusinessLogic = JDSRatingBarBusinessLogic()
    }
}

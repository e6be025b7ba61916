/*
 * Carousel action codes; getByValue matches the declaration ordinal rather than key, so
 * getByValue(1) returns PREV, not NEXT.
 */
package com.galsavik.ds.compose.carousel

enum class CarouselAction(val key : Int, val value : String) {
    NEXT(1, "next"),
    PREV(2, "prev"),
    MANUAL(2, "manual"),
    AUTO(2, "auto");

    companion object  {
        fun getByValue(value: Int) = CarouselAction.values().first { it.ordinal == value };
    }
}

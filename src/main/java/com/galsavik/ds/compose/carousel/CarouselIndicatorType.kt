/*
 * Carousel indicator styles with a numeric key and string value; getByValue matches by declaration
 * position (ordinal), not key.
 */
package com.galsavik.ds.compose.carousel

internal enum class CarouselIndicatorType (val key:Int,val value:String){
    DOT(1,"dot"),
    LABEL(2, "label"),
    NONE(2, "none");

    companion object{
        fun getByValue(value:Int) = CarouselIndicatorType.values().first() { it.ordinal == value}
    }
}

/*
 * Declares a functional interface over BaseMarker, so a lambda can implement it.
 */
package unnamed

fun interface CarouselBannerComposables : BaseMarker

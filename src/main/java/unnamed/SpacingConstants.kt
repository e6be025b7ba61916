/*
 * Holds one compile-time spacing constant, SMALL_MARGINS, equal to 8.
 */
package unnamed

class SpacingConstants {

    companion object{
        const val SMALL_MARGINS : Int = 8
    }
}

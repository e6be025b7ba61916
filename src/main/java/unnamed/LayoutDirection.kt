/*
 * Two constants, Ltr and Rtl, naming a layout direction; no behaviour here.
 */
package unnamed

enum class LayoutDirection {
    Ltr, Rtl
}

/*
 * Declares a callback that receives a MenuItemHolder as its result.
 */
package unnamed

interface MenuEventListener {
    fun onResult(menuItem: MenuItemHolder)
}

/*
 * Wraps a MenuItem so it can be passed wherever a PlayerSource is expected.
 */
package unnamed

import android.view.MenuItem

class MenuItemHolder(val menuItem: MenuItem) : PlayerSource

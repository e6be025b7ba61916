/*
 * Finds the Fragment associated with a View through FragmentManager.
 */
package unnamed

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal fun <F : Fragment> View.findFragment(): F {
    return FragmentManager.findFragment(this)
}

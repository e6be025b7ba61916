/*
 * Adds a Fragment extension that returns its NavController through
 * NavHostFragment.findNavController(this).
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.findNavController(): NavController =
    NavHostFragment.findNavController(this)

/*
 * Fragment navigator that keeps each screen's state by hiding the current primary fragment instead
 * of replacing it. It then either adds a fresh instance tagged with the destination label or shows
 * the existing one. Both paths run in one reordering-allowed transaction that also makes the
 * target fragment primary. New instances are pushed onto the FragmentManager back stack under
 * their tag, while reshown ones are not.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil

@Navigator.Name("back_state_retain_fragment")
class BackStateRetainNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {


    override fun navigate(
        destination: androidx.navigation.fragment.FragmentNavigator.Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {

        // The destination label is used as both the fragment tag and the back stack name, and a
        // null label becomes the string "null".
        val tag = destination.label.toString()

        val transaction = fragmentManager.beginTransaction()
        val current = fragmentManager.primaryNavigationFragment

        // The current fragment is hidden instead of replaced, so its state is kept
        var isFirstTime = true
        current?.let {
            Log.e("NAVLOG", "HIDE ${it.tag}")
            transaction.hide(it)
            isFirstTime = false
        }


        var fragment = fragmentManager.findFragmentByTag(tag)

        // A true CREATE_NEW_INSTANCE argument drops any existing instance so that a new one is
        // added, and the NotificationFragment tag is always recreated.
        if (args != null && args.containsKey("CREATE_NEW_INSTANCE") && args.getBoolean("CREATE_NEW_INSTANCE")) {
            Log.e("NAVLOG", "NULL $tag")
            fragment = null
        } else {
            if (tag == "NotificationFragment") {
                fragment = null
            }
        }

        if (fragment == null) {
            val className = destination.className
            val fragmentFactory = fragmentManager.fragmentFactory
            val classLoader = context.classLoader
            fragment = fragmentFactory.instantiate(classLoader, className)
            Log.e("NAVLOG", "ADD $tag")
            if (tag == "NotificationFragment") {
                JioAnalyticUtil.logScreenViewed(context, "NOTIFICATION", null)
            }
            fragment.arguments = args
            transaction.addToBackStack(tag)
            transaction.add(containerId, fragment, tag)

        } else {
            Log.e("NAVLOG", "SHOW $tag")
            // Failures while showing are swallowed, and the commit below still runs.
            try {
                transaction.setTransition(
                    FragmentTransaction.TRANSIT_FRAGMENT_FADE
                )
                fragment.arguments = args
                transaction.show(fragment)
            } catch (ignored: Exception) {
            }
        }

        try {
            transaction.setPrimaryNavigationFragment(fragment)
            transaction.setReorderingAllowed(true)
            fragment.onHiddenChanged(false)
            transaction.commit()
        } catch (e: Exception) {
            Log.e("NAVLOG", "COMMIT FAILED $tag", e)
            // Returning null on a failed commit keeps the controller from recording the
            // destination.
            return null
        }
        // Only the first navigation, made while no primary fragment exists, reports the
        // destination as added; later ones return null and rely on the fragment back stack.
        return if (isFirstTime) destination else null
    }


}

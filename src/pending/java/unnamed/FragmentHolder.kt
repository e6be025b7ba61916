package unnamed

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/**
 * Holder class to abstract the differences between androidx and native Fragments.
 */
class FragmentHolder {
    /**
     * The underlying androidx Fragment, if the holder was created with one.
     */
    var fragment: androidx.fragment.app.Fragment? = null
        /**
         * Each constructor sets exactly one of the two fields; the other stays null.
         */
        private set

    /**
     * The underlying native Fragment, if the holder was created with one.
     */
    var legacyFragment: Fragment? = null
        /**
         * Private setter keeps the holder tied to the fragment it was built with.
         */
        private set

    constructor(fragment: androidx.fragment.app.Fragment) {
        this.fragment = fragment
    }

    constructor(legacyFragment: Fragment) {
        this.legacyFragment = legacyFragment
    }

    /**
     * Fetches the attached Activity.  It either takes the androidx fragment attached one
     * or the legacy native one.  This one is null if neither of the Fragment's is attached.
     *
     * @return the attached Activity
     */
    val activity: Activity?
        get() {
            var activity: Activity? = null
            // The androidx fragment is checked first, then the native one.
            if (fragment != null) {
                activity = fragment!!.activity
            } else if (legacyFragment != null) {
                activity = legacyFragment!!.activity
            }
            return activity
        }

    /**
     * Launches a new Activity and awaits the Activity result.  This method switches between the
     * underlying Fragment if they are set.  If none are set, the method will silently do nothing.
     */
    fun startActivityForResult(intent: Intent?, requestCode: Int) {
        // Same order as activity: androidx first, then native.
        if (fragment != null) {
            fragment!!.startActivityForResult(intent, requestCode)
        } else if (legacyFragment != null) {
            legacyFragment!!.startActivityForResult(intent, requestCode)
        }
    }
}

package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.PermissionListener
import com.meldalia.cloud.tej.App

/**
 * A fragment whose view is a React Native root view running the app's JS component "BrateRia"
 * (the app's name, the title the home screen gives) in the instance ReactManagerFactory builds.
 * The instance follows the host activity's pause and resume, as OnBoardingReactActivity's does.
 */
abstract class BaseReactFragment : BaseServiceFragment() {

    /** Set once the screen's first load has been started. */
    var isLoaded = false

    private var reactRootView: ReactRootView? = null
    private var reactInstanceManager: ReactInstanceManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ReactRootView {
        val rootView = ReactRootView(requireContext())
        val manager = ReactManagerFactory.getReactManager(App.getInstance(), requireActivity())
        rootView.startReactApplication(manager, "BrateRia", null)
        reactRootView = rootView
        reactInstanceManager = manager
        return rootView
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager?.onHostResume(activity)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager?.onHostPause(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reactRootView?.unmountReactApplication()
        reactRootView = null
    }

    /** Permission requests asked for by the React side, answered through the listener. */
    open fun requestPermissions(permissions: Array<String>, requestCode: Int, permissionCallback: PermissionListener?) {}
}

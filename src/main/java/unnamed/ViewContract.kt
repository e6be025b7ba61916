/*
 * Declares what a view layer offers its callers: a fragment stack, title and toolbar updates,
 * dialogs, and starting or finishing activities. Only switchToMyFile has a default body, an empty
 * one, so implementers must supply every other member.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode

interface ViewContract {

    fun getTopFragment(): Fragment?
    fun popFragment()
    fun pushFragment(fragment: Fragment)
    fun setTitle(title: String, isFolder: Boolean?, isTeamFolder: Boolean = false, isPrivateFolder: Boolean = false)
    fun changeToolBar(multiSelectMode: MultiSelectMode)
    fun renderFinished(result: String)
    fun isUiVisible(): Boolean
    fun dismissDialog()
    fun isDialogVisible(): Boolean
    fun showActivity(bundle: Bundle, className: Class<*>)
    /**
     * Targets another app by package name, where showActivity takes a class instead.
     */
    fun showExternalActivity(packageName: String, intentData: Bundle)
    fun finishActivity()
    fun showDialogFragment(dialogFragment: DialogFragment)
    fun switchToMyFile() {}
}

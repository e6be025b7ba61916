package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.view.View
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.BaseFragment
import com.meldalia.cloud.tej.client.frag.FileMoveFragment
import com.meldalia.cloud.tej.client.frag.NewFolderFragment
import unnamed.FileMoveBinding
import unnamed.ResourceIds

/**
 * implement an activity used for hosting file move screen
 * function :- folder selection, folder creation

 */
class FileMoveActivity : BaseCompatActivity(),
    FileMoveFragment.FolderSelectCallback,
    NewFolderFragment.FolderCreatedListener {

    /**
     * binding instance
     */
    private var binding: FileMoveBinding? = null

    /**
     * current fragment instance
     */
    private var currentFragment: BaseFragment? = null

    /**
     * callback got from NewFolderFragment when user create a folder
     */
    override fun onFolderCreated2(folder: IFile?) {
        // Looked up by tag because currentFragment may be the NewFolderFragment at this point. A
        // null folder is ignored.
        val fragment = supportFragmentManager
            .findFragmentByTag(FileMoveFragment.TAG) as FileMoveFragment?
        if (folder != null) {
            fragment?.onFolderAdded(folder)
        }
    }

    override fun onBackPressed() {
        if (currentFragment?.onBackPressed() == false)
            super.onBackPressed()

        // After back leaves NewFolderFragment, currentFragment is re-resolved from the fragment
        // manager instead of being kept pointing at the folder form.
        if (currentFragment is NewFolderFragment)
            restoreCurrentFragment()
    }

    /**
     * callBack called in FileMoveFragment for creating a new folder.
     * @param parentFolder  : IFile
     * @param folderName  : String
     */
    override fun onFolderSelected(parentFolder: IFile?, folderName: String?) {
        val bundle = Bundle()
        bundle.putParcelable(NewFolderFragment.getParentFolderKey(), parentFolder)
        bundle.putString(NewFolderFragment.getFolderNameKey(), folderName)
        currentFragment = NewFolderFragment.newInstance()
        currentFragment?.arguments = bundle
        val transaction = supportFragmentManager
            .beginTransaction()
        // The fragment is added over FileMoveFragment rather than replacing it, and goes on the
        // back stack. Back then returns to the folder list with its state kept.
        currentFragment?.let {
            transaction
                .add(
                    ResourceIds.fragment_file_move_container,
                    it,
                    NewFolderFragment.TAG
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     *  handle activity on create method
     * @param savedInstanceState : Bundle
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FileMoveBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (savedInstanceState == null) {
            currentFragment = FileMoveFragment.newInstance()
            currentFragment?.let {
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        ResourceIds.fragment_file_move_container,
                        it,
                        FileMoveFragment.TAG,
                    )
                    .commit()
            }
        } else {
            // After recreation the fragments come back from the fragment manager, so only the
            // currentFragment reference needs rebuilding.
            restoreCurrentFragment()
        }
    }

    /**
     * handle on destroy method and set current fragment instance to null
     */
    override fun onDestroy() {
        super.onDestroy()
        currentFragment = null
    }

    /**
     * restore the instance of the restored fragment in current fragment instance
     */
    private fun restoreCurrentFragment() {
        // NewFolderFragment is checked first because it sits on top whenever it exists. Otherwise
        // the FileMoveFragment is used, and the cast throws if neither is present.
        currentFragment =
            supportFragmentManager.findFragmentByTag(NewFolderFragment.TAG) as BaseFragment?

        if (currentFragment == null)
            currentFragment =
                supportFragmentManager
                    .findFragmentByTag(FileMoveFragment.TAG) as FileMoveFragment
    }

    override fun takeActionForDeepLinks() {
    }
}

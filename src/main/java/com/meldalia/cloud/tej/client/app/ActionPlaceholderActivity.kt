/*
 * Hosts one file-details fragment, chosen by the intent's fragmentType extra. onCreate reads the
 * file parcelable and the sponsored flag from the intent and puts both into a new argument Bundle
 * under the same keys. It then attaches that Bundle to the fragment and commits a transaction that
 * replaces the placeholder container. Any other or missing fragmentType leaves the container
 * empty.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.client.frag.FileInfoFragment
import unnamed.BoardFileInfoFragment
import unnamed.IntentExtras
import unnamed.LayoutIds3
import unnamed.ResourceIds

class ActionPlaceholderActivity : BaseCompatActivity() {
    private var fragment: Fragment? = null

    private var file: IFile? = null
    private var jioBoardFile: JioBoardFile? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var fragmentArguments: Bundle? = null

    /**
     * Only forwards to the base class; no result is handled here.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing, so deep links are not acted on in this screen.
     */
    override public fun takeActionForDeepLinks() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_action_placeholder)
        // The assignment overwrites any system UI visibility flags set earlier on the decor view.
        window
            .decorView.systemUiVisibility = 8192
        val fragmentType: String? = intent.extras?.getString("fragmentType")
        // Defaults to false when the extra is absent.
        val isSponsored = intent.getBooleanExtra(IntentExtras.IS_SPONSORED, false)

        if (fragmentType == "com.meldalia.cloud.tej.client.frag.fileInfoFragment") {
            // The cast allows null, so a missing extra still builds the fragment, with a null file
            // argument.
            file = intent.getParcelableExtra("JIOSYSTEM_FILE_OBJ") as IFile?
            fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragment = FileInfoFragment.newInstance()
            fragmentArguments = Bundle().apply {
                putParcelable("JIOSYSTEM_FILE_OBJ", file)
            }
            fragmentArguments?.putBoolean(IntentExtras.IS_SPONSORED, isSponsored)
            fragment?.setArguments(fragmentArguments)
            val callback = fragment as FileInfoFragment?
            if (callback != null) {
                fragmentTransaction?.replace(ResourceIds.fragment_placeholder,callback)
            }
            // The commit runs even when the replace was skipped, which leaves an empty
            // transaction.
            fragmentTransaction?.commit()
        }
       else  if (fragmentType == "com.meldalia.cloud.tej.client.frag.fileInfoSponseredContentFragment") {
            // Follows the same flow as the branch above, but uses a board file parcelable and
            // BoardFileInfoFragment.
            jioBoardFile = intent.getParcelableExtra("JIOSYSTEM_FILE_OBJ") as JioBoardFile?
            fragmentTransaction = getSupportFragmentManager().beginTransaction()
            fragment = BoardFileInfoFragment.newInstance()
            fragmentArguments = Bundle().apply {
                putParcelable("JIOSYSTEM_FILE_OBJ", jioBoardFile)
            }
            fragmentArguments?.putBoolean(IntentExtras.IS_SPONSORED, isSponsored)
            fragment?.setArguments(fragmentArguments)
            val callback = fragment as BoardFileInfoFragment?
            if (callback != null) {
                fragmentTransaction?.replace(ResourceIds.fragment_placeholder,callback)
            }
            fragmentTransaction?.commit()
        }
    }
}

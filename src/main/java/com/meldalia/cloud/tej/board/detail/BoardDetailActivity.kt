/*
 * Hosts the board detail fragment and routes system callbacks to it and to the upload option menu.
 * onCreate adds the fragment once to the board_detail_frag container, using its canonical class
 * name as both tag and back-stack name. Later callbacks such as reentry, new intents, activity
 * results, permission results, home and back look the fragment up again by container id or by tag
 * instead of keeping a reference. Permission outcomes for upload requests go to the static
 * BoardUploadOptionMenu.currentInstance. That instance is cleared on refusal, and a snackbar
 * variant is chosen from which permission categories failed.
 */
package com.meldalia.cloud.tej.board.detail

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.coresdk.service.manager.PermissionManager.PermissionCategory
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.ui.BoardUploadOptionMenu
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.common.Util
import unnamed.ResourceIds
import unnamed.LayoutIds3

@StabilityInferred(parameters = 0)
class BoardDetailActivity : BaseActivity() {

    /**
     * Hands the returning transition intent to the hosted fragment. Nothing happens if the
     * container holds no fragment.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        (supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag) as BoardDetailFragment?)?.let {
            it.onActivityReenter(data)
        }
    }

    /**
     * Activity results that share a request code with a permission request are turned into
     * permission handling. For the fragment's storage code, the fragment's own permission callback
     * runs with empty arrays, so it has to read the current permission state rather than the
     * arrays.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BoardDetailFragment.getCodeStoragePerm())
            (supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag) as BoardDetailFragment?)?.apply {
                this.onRequestPermissionsResult(requestCode, arrayOf(), intArrayOf())
            }
        else if (requestCode == 2010) {
            // For 2010, storage is checked directly. When it is allowed, the pending menu action
            // resumes. When it is not, the menu reference is dropped so it is not called later,
            // and snackbar variant 3 is shown.
            if (JioUtils.isStoragePermissionAllowed(applicationContext)) {
                // If no upload menu is open, the grant is dropped without effect.
                if (BoardUploadOptionMenu.currentInstance != null) {
                    BoardUploadOptionMenu.currentInstance?.permissionGranted(requestCode)
                }
            } else {
                BoardUploadOptionMenu.currentInstance = null
                Util.showPermissionSnackbar(this, 3)
            }
        }
    }

    /**
     * Does nothing when the base activity asks for deep-link handling.
     */
    override fun takeActionForDeepLinks() {}

    /**
     * Pops the image cropper if it is shown; otherwise lets the board detail fragment
     * decide whether the activity is closed.
     */
    override fun onBackPressed() {
        // When the container currently shows the cropper, back only pops that entry and the
        // activity stays open.
        val imageCropperFragment =
            supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag)
        // The cropper the detail fragment shows there is CropFragment (cropImageAndUpload).
        if (imageCropperFragment is unnamed.CropFragment) {
            supportFragmentManager.popBackStack()
            return
        }
        // The lookup is by tag, so the detail fragment is found even when another fragment is
        // showing in the container.
        val fragment = supportFragmentManager
            .findFragmentByTag(BoardDetailFragment::class.java.canonicalName) as BoardDetailFragment?
        fragment?.let {
            // A true result means the activity should close. With false, the fragment has handled
            // back itself and nothing more happens. If no fragment carries the tag, the elvis
            // branch finishes the activity.
            if (it.onBackPressed()) {
                // One entry, which is the detail fragment added in onCreate, or no entry means
                // finishing is enough. With more entries, the top one is popped and the activity
                // still finishes.
                if (supportFragmentManager.backStackEntryCount <= 1) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                    finish()
                }
            }
        } ?: finish()

    }

    /**
     * Sets up the layout and adds the board detail fragment to the back stack.
     *
     * @param savedInstanceState :Bundle passed on to the base activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.apply {
            // The light-status-bar flag is assigned rather than OR-ed, so any other system UI
            // flags on the decor view are replaced.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(LayoutIds3.activity_board_detail)
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a duplicate. If the static
        // BoardDetailFragment.instance is null, the container stays empty.
        if (savedInstanceState == null) BoardDetailFragment.instance?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .add(
                    ResourceIds.board_detail_frag,
                    fragment,
                    BoardDetailFragment::class.java.canonicalName
                )
                .addToBackStack(
                    BoardDetailFragment::class.java.canonicalName
                )
                .commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.apply {
            // The stored intent is replaced first so that later getIntent calls see the new one,
            // then the intent is forwarded to the hosted fragment.
            setIntent(this)
            (supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag) as BoardDetailFragment?)?.let {
                it.onNewIntent(this)
            }
        }
    }

    /**
     * Handles the selection of options from the options menu. Home leaves multi-select mode
     * if it is on, otherwise it finishes the activity.
     *
     * @param item :MenuItem which is passed by the function and can be used to identify/handle
     * which menu items were clicked by the user.
     * @return boolean :true if the selection event has been handled else false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home first leaves multi-select mode when it is on. In that case one tap ends the
        // selection and a second tap closes the screen with the exit transition. The event is
        // reported as handled either way.
        if (item.itemId == android.R.id.home) {
            (supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag) as BoardDetailFragment?).let {
                if (it != null && it.isMultiSelectModeEnabled()) {
                    it.changeMultiSelectMode(false)
                } else {
                    supportFinishAfterTransition()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Method is a call back function which will be triggered when user response to the
     * permission dialog which is displayed.
     *
     * @param requestCode  :call back/request code
     * @param permissions  :permissions requested. Both success and failure
     * @param grantResults :result code based on the success or failure permission granting
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The first if/else chain is exclusive per request code. The later if blocks are checked
        // independently. Every path reaches the event posting and the super call, except a full
        // grant of 2005.
        if (requestCode == 2005) {

            // Status 0 is the only value treated as granted here. Both camera and storage must be
            // granted to resume the upload menu. The return then skips postAppPermissionEvent and
            // super at the end.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.CAMERA
                ) == 0
                && PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) == 0
            ) {
                if (BoardUploadOptionMenu.currentInstance != null) {
                    BoardUploadOptionMenu.currentInstance?.permissionGranted(requestCode)
                }
                return
            } else {
                // The menu is dropped on refusal so that a later grant under another code does not
                // act on a stale instance.
                BoardUploadOptionMenu.currentInstance = null
                // Each status is fetched again for every check. Statuses 2 and 1 both count as not
                // granted when choosing the snackbar.
                val isStoragePermissionNotValid =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionCategory.STORAGE
                    ) == 2

                val isStoragePermissionDenied =
                    PermissionManager.getPermissionStatus(
                        this,
                        PermissionCategory.STORAGE
                    ) == 1

                val isCameraPermissionNotValid = PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.CAMERA
                ) == 2

                val isCameraPermissionDenied = PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.CAMERA
                ) == 1

                // Snackbar choice: camera and storage both not granted gives 9, camera alone gives
                // 4, and storage alone gives 3. Example: camera status 3 with storage 0 sets
                // neither camera flag, reaches the else branch, finds storage fine and shows
                // nothing.
                if (isCameraPermissionDenied || isCameraPermissionNotValid) {
                    if (isStoragePermissionNotValid || isStoragePermissionDenied) {
                        Util.showPermissionSnackbar(
                            this,
                            9
                        )
                    } else {
                        Util.showPermissionSnackbar(this, 4)
                    }
                } else {
                    if (isStoragePermissionNotValid || isStoragePermissionDenied) {
                        Util.showPermissionSnackbar(this, 3)
                    }
                }
            }
        } else if (requestCode == 2010) {
            // Code 2010 needs only storage and is handled the same way as in onActivityResult:
            // grant resumes the menu, refusal drops it and shows snackbar 3.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) == 0
            ) {
                if (BoardUploadOptionMenu.currentInstance != null) {
                    BoardUploadOptionMenu.currentInstance?.permissionGranted(requestCode)
                }
            } else {
                BoardUploadOptionMenu.currentInstance = null
                Util.showPermissionSnackbar(this, 3)
            }
        } else if (requestCode == BoardDetailFragment.getCodeStoragePerm()) {
            (supportFragmentManager.findFragmentById(ResourceIds.board_detail_frag) as BoardDetailFragment?)?.let {
                // The fragment's own storage request is forwarded with the original arrays, unlike
                // the empty arrays sent from onActivityResult.
                it.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else if (requestCode == 2020) {
            // For 2020, and for 6, 2025 and 2015 below, the only action is a snackbar keyed by the
            // request code itself when storage is not granted. No menu is resumed or cleared.
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) != 0
            ) {
                Util.showPermissionSnackbar(this, 2020)
            }
        }


        if (requestCode == 6) {
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) != 0
            ) {
                Util.showPermissionSnackbar(this, 6)
            }
        }
        if (requestCode == 2025) {
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) != 0
            ) {
                Util.showPermissionSnackbar(this, 2025)
            }
        }
        if (requestCode == 2015) {
            if (PermissionManager.getPermissionStatus(
                    this,
                    PermissionCategory.STORAGE
                ) != 0
            ) {
                Util.showPermissionSnackbar(this, 2015)
            }
        }

        // The spread copies permissions into the Array<String?> type that the manager takes, so
        // every non-returning path reports the result.
        PermissionManager.postAppPermissionEvent(this, arrayOf<String?>(*permissions), grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}

/*
 * Hosts a fragment of board files and returns the object key of the one file the user picks. The
 * BoardCoverPickerCallback methods (select, isSelected, onSelectionChange) keep a single selection
 * as a position/file pair, and the add button is enabled only while one exists. The activity asks
 * the fragment to redraw rows as the selection moves. The selection is saved and restored across
 * recreation, and adding is refused while offline.
 */
package com.meldalia.cloud.tej.board.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import unnamed.ActivityBoardCoverPickerBinding
import unnamed.BaseServiceFragment
import unnamed.BoardCoverPickerCallback
import unnamed.IntentExtras
import unnamed.ResourceIds
import unnamed.StringResourceIds2

class BoardCoverPickerActivity : BaseActivity(), BoardCoverPickerCallback, CustomSnackBar.Callback {

    private var mContentFragment: BaseServiceFragment? = null
    /**
     * The first value is the list position and the second is the file; null means nothing is
     * chosen.
     */
    private var selectedFile: Pair<Int?, JioBoardFile?>? = null

    var binding: ActivityBoardCoverPickerBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoardCoverPickerBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initComponents()
        // A fragment is created only on first launch; after recreation the fragment manager has
        // already restored it, so it is found by tag instead of a second copy being added.
        if (savedInstanceState == null) {
            val fragment = BoardCoverPickerFragment.newInstance(intent.getStringExtra(IntentExtras.BOARD_KEY))
            mContentFragment = fragment
            fragment?.let {
                supportFragmentManager.beginTransaction()
                    .replace(
                        ResourceIds.fragment_board_picker_container,
                        it, BoardCoverPickerFragment.tag
                    )
                    .commit()
            }
        } else {
            mContentFragment = supportFragmentManager.findFragmentByTag(BoardCoverPickerFragment.tag) as? BoardCoverPickerFragment
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If the position key was never saved, getInt returns 0.
        val position = savedInstanceState.getInt("selectedFilePosition")
        val file = savedInstanceState.getParcelable<JioBoardFile>("selectedFile")
        // A selection is restored only when a file was saved, and the add button is then enabled
        // to match.
        if (file != null) {
            selectedFile = Pair.create(position, file)
            onSelectionChange()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (selectedFile != null) {
            // The position is written only when it is non-null, while the file is always written
            // once a selection exists.
            if (selectedFile?.first != null) outState.putInt(
                "selectedFilePosition", selectedFile?.first!!
            )
            outState.putParcelable("selectedFile", selectedFile?.second)
        }
    }

    private fun initComponents() {
        binding?.addButton?.text = getString(StringResourceIds2.action_add)
        binding?.addButton?.isEnabled = false
    }


    fun addThisFile(view: View?) {
        if (!Util.isConnected(this)) {
            Util.showCustomSnackBar(
                this,
                resources.getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG, this
            )
            return
        }
        // With nothing selected the tap does nothing; otherwise the object key goes back under
        // "fileName" with RESULT_OK.
        if (selectedFile != null) {
            val intent = Intent()
            intent.putExtra("fileName", selectedFile?.second?.objectKey)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun select(file: JioBoardFile?, position: Int) {
        // Choosing a different file first clears the old one, so at most one file stays selected;
        // choosing the selected file again clears it.
        if (!isSelected(file)) {
            selectedFile?.let { deselect(it.second, it.first!!) }
            selectedFile = Pair.create(position, file)
            if (mContentFragment is BoardCoverPickerFragment) {
                (mContentFragment as? BoardCoverPickerFragment)?.refreshFiles(position)
            }
        } else {
            deselect(file, position)
        }
    }

    /**
     * Redraws the row at the stored selected position, not the position passed in, then clears the
     * selection; it does nothing when nothing is selected.
     */
    fun deselect(file: JioBoardFile?, position: Int) {
        if (selectedFile != null) {
            if (mContentFragment is BoardCoverPickerFragment) {
                selectedFile?.first?.let { (mContentFragment as? BoardCoverPickerFragment)?.refreshFiles(it) }
            }
            selectedFile = null
        }
    }

    override fun isSelected(jioBoardFile: JioBoardFile?): Boolean {
        // Files match by object key alone; with no selection this is always false, even for a null
        // file.
        if (selectedFile != null && selectedFile?.second?.objectKey == jioBoardFile?.objectKey)
            return true
        else return false
    }

    override fun onSelectionChange() {
        binding?.addButton?.isEnabled = selectedFile != null
    }

    override fun onDismiss() {

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onShown(position: Int) {
    }

    override fun takeActionForDeepLinks() {
    }

}

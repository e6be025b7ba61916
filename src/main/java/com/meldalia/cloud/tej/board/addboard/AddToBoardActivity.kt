package com.meldalia.cloud.tej.board.addboard

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.client.app.BaseActivity
import unnamed.AddToBoardBinding
import unnamed.IntentExtras

/**
 * Hosts AddToBoardFragment: the user picks a board and the files the intent names are added to
 * it. Callers pass the file keys under different extras (file options, the files screen, the
 * share dispatcher, suggested boards); the fragment reads them under IntentExtras.Keys.filesToAddKey.
 */
class AddToBoardActivity : BaseActivity() {
    @JvmField
    var mToolBar: Toolbar? = null
    @JvmField
    var mTitle: AMTextView? = null

    override fun takeActionForDeepLinks() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AddToBoardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mToolBar = binding.toolbar
        mTitle = binding.lblBoardTitle
        setSupportActionBar(mToolBar)
        if (savedInstanceState == null) {
            val args = intent.extras ?: Bundle()
            val fileKeys = args.getStringArrayList(IntentExtras.FILE_ID_LIST)
                ?: args.getStringArrayList(IntentExtras.ACTION_FILES_LIST)
                ?: args.getStringArrayList(IntentExtras.SELECTED_FILE_IDS)
                ?: args.getStringArrayList(IntentExtras.SELECTED_FILES)
            if (fileKeys != null) {
                args.putStringArrayList(IntentExtras.Keys.filesToAddKey, fileKeys)
            }
            val fragment = AddToBoardFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentAddToBoard.id, fragment, AddToBoardFragment.TAG)
                .commit()
        }
    }

    fun setToolbarTitle(titleId: Int) {
        mTitle?.setText(titleId)
    }

    /** The board list shows no search menu on this screen. */
    fun showSearchMenu() {
    }

    fun hideSearchMenu() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

package com.meldalia.cloud.tej.board.info

import android.os.Bundle
import com.meldalia.cloud.tej.client.app.BaseActivity
import unnamed.IntentExtras

/**
 * Shows BoardInfoFragment for the board the intent names (IntentExtras.BOARD_KEY); the fragment
 * reads the other extras from this activity's intent.
 */
class BoardInfoActivity : BaseActivity() {

    override fun takeActionForDeepLinks() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BoardInfoFragment.newInstance(intent.getStringExtra(IntentExtras.BOARD_KEY)))
                .commit()
        }
    }
}

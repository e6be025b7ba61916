/*
 * Hosts the board comment screen, setting its layout and asking for dark status bar icons.
 */
package com.meldalia.cloud.tej.board.comment

import android.os.Bundle
import android.view.View
import com.meldalia.cloud.tej.client.app.BaseActivity
import unnamed.LayoutIds3

class BoardCommentActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_comment_board)
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * Deep links are not acted on here; the override is empty.
     */
    override fun takeActionForDeepLinks() {

    }
}

package com.meldalia.cloud.tej.client.app.task

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.meldalia.cloud.tej.client.frag.holder.ReferralFragment

/** Hosts the screen that takes a friend's referral code (ReferralFragment), opened from refer-and-earn. */
class ReferalActivity : AppCompatActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = savedInstanceState?.getInt("referral_container_id", View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        containerId = container.id
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, ReferralFragment()).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("referral_container_id", containerId)
    }
}

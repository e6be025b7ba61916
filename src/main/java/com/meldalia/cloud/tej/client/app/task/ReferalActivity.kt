package com.meldalia.cloud.tej.client.app.task

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.meldalia.cloud.tej.client.frag.holder.ReferralFragment

/** Hosts the screen that takes a friend's referral code (ReferralFragment), opened from refer-and-earn. */
class ReferalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        setContentView(container)
        supportFragmentManager.beginTransaction().replace(container.id, ReferralFragment()).commit()
    }
}

package com.meldalia.cloud.tej.client.app

import android.os.Bundle
import android.widget.FrameLayout
import com.meldalia.cloud.tej.client.frag.FragEmailVerify
import unnamed.ResourceIds

/**
 * The email (or mobile) verification step after sign-in: hosts FragEmailVerify, which reads the
 * launching intent's extras as its arguments, in the layout_container that it and
 * VerifyEmailFragment replace each other in.
 */
class EmailVerifyActivity : BaseSplitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = ResourceIds.layout_container })
        if (savedInstanceState == null) {
            val fragment = FragEmailVerify()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.layout_container, fragment)
                .commit()
        }
    }
}

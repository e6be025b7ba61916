package com.meldalia.cloud.tej.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.meldalia.cloud.tej.client.frag.JioDebugSignInFragment
import com.meldalia.cloud.tej.client.frag.JioWebViewFragment
import jio.cloud.drive.R
import unnamed.ProgressDialogFragment

/**
 * Hosts one page of the sign-in flow, picked by the "fragmentType" extra: "WebView" shows the page
 * of the "WebUrl" extra, "JioId" the JioId sign-in. The intent's extras are the fragment's
 * arguments; an unknown type closes the activity.
 */
class OnBoardingFragmentContainerActivity : AppCompatActivity() {
    private var progressDialog: ProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_fragment_container)
        if (savedInstanceState != null) return
        val fragment: Fragment = when (intent.getStringExtra("fragmentType")) {
            "WebView" -> JioWebViewFragment()
            "JioId" -> JioDebugSignInFragment()
            else -> {
                finish()
                return
            }
        }
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /** The JioId OTP page hands its sign-in to the sdk; the progress shows until this screen goes. */
    fun loginUsingOtp() {
        if (progressDialog == null && !isFinishing) {
            progressDialog = ProgressDialogFragment().also {
                it.show(supportFragmentManager, ProgressDialogFragment::class.java.canonicalName)
            }
        }
    }
}

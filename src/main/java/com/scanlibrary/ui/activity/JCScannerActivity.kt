package com.scanlibrary.ui.activity

import android.os.Bundle
import com.meldalia.cloud.tej.client.app.BaseSplitActivity
import com.scanlibrary.ui.fragment.JCScannerPrimaryFragment
import jio.cloud.drive.scanlibrary.R

/**
 * Host of the document scanner's screens (the scanner module's activity, hence BaseSplitActivity). It opens on the camera screen; the fragments replace
 * one another in R.id.frameLayout, share the activity's JCScannerViewModel, handle back
 * themselves, and the edit screen sets the result ("scannedResult": the list of Uris) and
 * finishes it.
 */
class JCScannerActivity : BaseSplitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jc_scanner)
        // After a configuration change the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout, JCScannerPrimaryFragment.create())
                .commit()
        }
    }
}

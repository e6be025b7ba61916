package com.scanlibrary.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.scanlibrary.ui.fragment.JCScannerPrimaryFragment
import jio.cloud.drive.scanlibrary.R

/**
 * Host of the document scanner's screens. It opens on the camera screen; the fragments replace
 * one another in R.id.frameLayout, share the activity's JCScannerViewModel, handle back
 * themselves, and the edit screen sets the result ("scannedResult": the list of Uris) and
 * finishes it.
 */
class JCScannerActivity : AppCompatActivity() {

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

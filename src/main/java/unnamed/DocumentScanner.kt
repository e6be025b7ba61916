package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.scanlibrary.ui.activity.JCScannerActivity

/**
 * Opens the document scanner; the scanned pages (or the one PDF) come back to the caller's
 * onActivityResult under requestCode, as the Uri list extra "scannedResult".
 */
object DocumentScanner {

    fun startScan(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.requireContext(), JCScannerActivity::class.java), requestCode)
    }

    fun startScan(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, JCScannerActivity::class.java), requestCode)
    }
}

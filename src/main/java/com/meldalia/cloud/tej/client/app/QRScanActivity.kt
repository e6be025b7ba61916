/*
 * Scans a QR code either live from the camera or from an image picked in UploadFilesActivity, and
 * passes any non-empty decoded text to BoardInviteMemberActivity as an invite code. Camera results
 * reach handleResult directly through the scanner view, which is bound to this activity in
 * onResume and stopped in onPause. A picked image comes back through onActivityResult and is
 * decoded by QRScanViewModel. Its LiveData observer then either sends a successful Result to the
 * same handleResult or shows a snackbar for the failure. The SELECTED_LIST extra this activity
 * receives is passed on unchanged to the invite screen.
 */
package com.meldalia.cloud.tej.client.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.meldalia.cloud.tej.board.invite.BoardInviteMemberActivity
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.common.Util
import java.io.FileNotFoundException
import jio.cloud.drive.log.JioLog
import me.dm7.barcodescanner.zxing.ZXingScannerView
import unnamed.IntentExtras
import unnamed.LogUtils
import unnamed.QrScanBinding
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

class QRScanActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private var qrScanViewModel: QRScanViewModel? = null

    /**
     * Set only between the end of onCreate and onDestroy; the LiveData observer uses it as a null
     * check, so results arriving outside that window are ignored.
     */
    private var activity: QRScanActivity? = null

    var binding: QrScanBinding? = null
    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider =
        stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * A null Uri, meaning the picker returned no fileUri extra, is dropped silently, so nothing is
     * decoded and no message is shown.
     */
    private fun processImage(fileUri: Uri?) {
        if (fileUri != null) {
            qrScanViewModel?.processImage(imageUri = fileUri)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SELECT_IMAGE_FROM_GALLERY -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Results with any other request code or a non-OK result code are ignored.
                    processImage(data?.getParcelableExtra("fileUri"))
                }
            }
        }
    }

    /**
     * Shared by the live camera and the gallery decode path. The screen finishes in every case,
     * even when the decoded text is empty and nothing is launched.
     */
    override fun handleResult(rawResult: Result) {
        if (!TextUtils.isEmpty(rawResult.text)) {
            JioLog.d("tag", rawResult.text)
            JioLog.d("tag", rawResult.barcodeFormat.toString())

            // Reads this activity's launching intent; the local intent declared below shadows it
            // only from that line on.
            val selectedImageList: ArrayList<String>? = intent.getStringArrayListExtra(
                IntentExtras.SELECTED_LIST
            )

            val intent = Intent(this@QRScanActivity, BoardInviteMemberActivity::class.java)
            intent.putExtra(IntentExtras.SELECTED_LIST, selectedImageList)
            intent.putExtra("board_invt_code", rawResult.text)
            startActivity(intent)
        }
        finish()
    }

    fun onClickSelectFromGallery(view: View?) {
        val intent: Intent = Intent(
            applicationContext,
            UploadFilesActivity::class.java
        )
        intent.putExtra("is_select_qr_code_image", true)
        intent.putExtra(
            "mediaSelectionID", "photosfiles_fixed"
        )
        // The request code tags the returned result so onActivityResult can route the chosen file
        // to processImage.
        startActivityForResult(intent, REQUEST_SELECT_IMAGE_FROM_GALLERY)
    }

    override fun takeActionForDeepLinks() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrScanBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        qrScanViewModel = ViewModelProvider(this).get(QRScanViewModel::class.java)
        qrScanViewModel?.getResultLiveData()?.observe(this) {

            LogUtils.debug("processImage", "result: $it")

            if (it != null && activity != null) {
                if (it is QRScanViewModel.ScanResult.ScanSuccess) {
                    it.result?.let { it1 ->
                        handleResult(
                            it1
                        )
                    }
                } else {
                    // Any result that is not ScanSuccess is cast to ScanFailure; failures other
                    // than NotFoundException and FileNotFoundException show nothing.
                    val error = (it as QRScanViewModel.ScanResult.ScanFailure).error
                    if (error is NotFoundException) {

                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("qr_not_detected"),
                            Snackbar.LENGTH_LONG
                        )
                    } else if (error is FileNotFoundException) {

                        Util.showCustomSnackBar(
                            activity,
                            stringProvider.getString("invalid_file"),
                            Snackbar.LENGTH_LONG
                        )

                    }
                }
            }
        }

        binding?.backButton?.setOnClickListener {
            finish()
        }
        activity = this@QRScanActivity

        binding?.galleryButton?.setOnClickListener {
            onClickSelectFromGallery(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activity = null
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera whenever the screen leaves the foreground; onResume rebinds the
        // handler and restarts it.
        binding?.scannerView?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        binding?.scannerView?.setResultHandler(this)
        binding?.scannerView?.startCamera()
    }

    companion object {
        private const val REQUEST_SELECT_IMAGE_FROM_GALLERY = 6725
    }
}

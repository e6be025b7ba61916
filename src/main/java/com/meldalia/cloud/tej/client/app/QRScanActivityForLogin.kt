/*
 * Logs the user in on another device by validating a scanned QR code, or a deep link containing
 * /qr/login, against the channel id held in authProviderId. onCreate resolves that id from login
 * preferences, falling back to the cached user's nickname, and uses any pending deep link once.
 * The camera runs from onResume, after a permission check, until onStop. Each non-empty scan
 * triggers loginWithQrCode while the device is online. The validation callback then either
 * finishes the screen or restarts the scanner depending on the error code, so the same activity
 * can retry several scans.
 */
package com.meldalia.cloud.tej.client.app

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.authentication.SecurityType
import com.meldalia.cloud.tej.common.Util
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import unnamed.AMPreferences
import unnamed.CloudStore
import unnamed.LayoutUtils
import unnamed.LogUtils
import unnamed.QrScanLoginBinding
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository
import unnamed.StringResourceIds2

class QRScanActivityForLogin : BaseCompatActivity(), ZXingScannerView.ResultHandler, View.OnClickListener {
    /**
     * Stays null if the preference lookup yields null. In that case the empty-string fallback
     * below is skipped, because a null String compared with equals gives false, and handleResult
     * ignores every scan.
     */
    private var authProviderId: String? = ""

    private var qrCodeName: String? = ""
    lateinit var binding: QrScanLoginBinding

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider =
        stringRepository.value.createStringProvider(SdkModule.AUTH_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding = QrScanLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding.toolbar.toolbarBack.setOnClickListener(this)

        setupScanScreenText()
        authProviderId =
            LoginPrefManager.getInstance(this)?.getString("authProviderId", "")
        if (authProviderId.equals("", ignoreCase = true)) {
            val userDetails: JioUser? = JioUtils.fetchUserDetails(this)
            if (userDetails != null) {
                authProviderId = userDetails.nickname
            }
        }
        LogUtils.debug("QRScanActivityForLogin", "mAuthProviderID = $authProviderId")
        // The deep link is cleared after use so it is validated only once; the whole URI string is
        // sent as the QR code value.
        if (App.deepLinkUri != null) {
            if (App.deepLinkUri.toString().contains("/qr/login")) {
                LogUtils.debug("QRScanActivityForLogin", "getDeepLinkUri = " + App.deepLinkUri)
                loginWithQrCode(authProviderId, App.deepLinkUri.toString())
                App.deeplinkFLow = 1
                App.deepLinkUri = null
            }
        }

        // Replaces the listener set to this earlier in onCreate, so back taps go through
        // onBackPressed and then stop the camera.
        binding.toolbar.toolbarBack.setOnClickListener {
            onBackPressed()
            binding.scannerView.stopCamera()
        }
    }

    private fun setupScanScreenText() {
        binding.toolbar.toolbarTitle.setText(stringProvider.getString("scan_code"))
        // Example: with a remote config value of Foo, the heading becomes scan_head_text1, then "
        // Foo ", then scan_head_text2; a null or empty value leaves headText unchanged.
        qrCodeName = JioFileCache.getOrCreateInstance()?.remoteConfig?.getString("Android_QR_Code_Name_Scan_Screen")
        if (qrCodeName != null && qrCodeName!!.length != 0) {
            binding.headText.text = stringProvider.getString("scan_head_text1")+" "+qrCodeName+" "+stringProvider.getString("scan_head_text2")
         }
    }
    override fun onResume() {
        super.onResume()
        // Falls back to SecurityType.none when the stored preference is missing or null.
        val securityType = SecurityType.initilize(
            (AMPreferences.getStringOrDefault(
                App.appContext!!, "SelectedSecurity", SecurityType.none.rawValue
            ) ?: SecurityType.none.rawValue)
        )
        if (securityType == SecurityType.deviceLock){
            // For device-lock security, insets are applied to rootview after a 1000 ms delay
            // rather than immediately.
            Handler().postDelayed(
                {
                    LayoutUtils.adjustForInsets(this,binding.rootview)
                },
                1000
            )
        }
        // Without camera permission the screen closes instead of starting the scanner.
        if (checkCameraPermission()) {
            binding.scannerView.setResultHandler(this)
            binding.scannerView.startCamera()
        } else {
            finish()
        }
    }

    private fun setTextOnUi() {
        binding.closeButton.contentDescription = stringProvider.getString("button_close")

        binding.titleText.text = stringProvider.getString("scan_code")
        binding.bottomText.text = stringProvider.getString("scan_code_bottom_text")

    }

    /**
     * On success the callback logs a SUCCESS analytics event and closes the screen; every fault
     * logs FAILURE first, and its code then chooses between retrying and closing.
     */
    fun loginWithQrCode(channelId: String?, qrCode: String?) {
        JioDriveAPI.validateQRCodeForLogin(
            applicationContext,
            channelId,
            qrCode,
            object : CloudStore.CompletionCallback {
                override fun onSuccess() {
                    JioAnalyticUtil.logQRCodeEvent(
                        "SUCCESS",
                        applicationContext
                    )
                    finish()
                }

                override fun onFault(e: JioTejException?) {
                    JioAnalyticUtil.logQRCodeEvent(
                        "FAILURE",
                        applicationContext
                    )
                    // Codes TEJVF0002 and SCLN0118 keep the screen open and show the not-found
                    // message along with the error view. TEJGA0401 refreshes the token and rescans
                    // without an error. SCLN0119 and every other code, including a null exception,
                    // show a toast and finish.
                    if (e?.code == "TEJVF0002" || e?.code == "SCLN0118") {
                        binding.errorText.text = stringProvider.getString("error_qr_code_not_found")
                        startScanner(true)
                    } else if (e?.code == "TEJGA0401") {
                        JioDriveAPI.refreshToken(applicationContext)
                        startScanner(false)
                    }else if (e?.code == "SCLN0119") {
                        Toast.makeText(
                            applicationContext,
                            stringProvider.getString("error_qr_code_already_exist"),
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                    } else {
                        Toast.makeText(applicationContext, e?.error, Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
            })
    }

    private fun checkCameraPermission() : Boolean {
       return Util.checkPermissions(
            this, 7877,
            StringResourceIds2.rationale_message_open_camera_qr_code,
            arrayOf(PermissionManager.PermissionCategory.CAMERA)
        )
    }

    fun startScanner(isNeedToshowError: Boolean) {
        // Stopping and restarting the camera and re-registering this handler resumes scanning
        // after a result; the error view is only made visible here and this code never hides it.
        binding.scannerView.stopCamera()
        if (isNeedToshowError) binding.errorView.visibility = View.VISIBLE
        binding.scannerView.setResultHandler(this)
        binding.scannerView.startCamera()
    }

    private fun vibrate(i: Int) {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //deprecated in API 26
            v.vibrate(
                VibrationEffect.createOneShot(
                    i.toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            v.vibrate(i.toLong())
        }
    }

    override fun handleResult(rawResult: Result) {
        // Offline scans close the screen without validation; the 500 ms vibration follows sending
        // the request, not its outcome.
        if (authProviderId != null) {
            if (!TextUtils.isEmpty(rawResult.text)) {
                if (Util.isConnected(applicationContext)) {
                    loginWithQrCode(authProviderId, rawResult.text)
                    vibrate(500)
                } else {
                    finish()
                }
            }

        }
    }

    override fun takeActionForDeepLinks() {

    }

    override fun onStart() {
        super.onStart()
        // The texts are set again on every start, after onCreate has already set the heading.
        setTextOnUi()
    }

    override fun onClick(v: View) {
    }

    override fun onStop() {
        super.onStop()
        binding.scannerView.stopCamera()
    }
}

/*
 * Gathers the Retrofit layer's networking helpers in one singleton: an enqueue wrapper that routes
 * unsuccessful responses through RetryCallback before the caller sees a result, two builders of
 * default header maps, error-response factories, optional TLS trust setup and connectivity checks.
 * deviceDetail is shared lazy state. init and both header builders fill it from
 * DeviceDetailsLoader on the first call that gets a non-null value, and device headers appear only
 * after that. Both builders also read the session id from the upload pause/resume preferences;
 * when it is empty, they create one and pass it to JioUtils.updateSessionId.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi

import com.vallelia.jio.jiosdk.R
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.device.DeviceDetails
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.DriveConstants

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.HashMap

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import jio.cloud.drive.log.JioLog

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.CachedValueHolder
import unnamed.DeviceDetailsLoader
import unnamed.RetryCallback
import unnamed.SecretGenerator
import unnamed.SyncState
import io.reactivex.subjects.Subject
import com.google.gson.Gson

/**
 * It holds the network retry wrapper, default headers, certificate setup and connectivity checks
 */
object NetworkHelper: KoinComponent {
  /**
   * Being false, it makes initCertificate return at once, so the OkHttp builder keeps its default
   * trust setup.
   */
  val isCertEnabled = false
  lateinit var deviceDetail: DeviceDetails
  val errorMSG = "Something went wrong. Please try again later."
  /**
   * Status given to the ErrorResponse objects that getHttpErrorResponse builds for client-side
   * failures.
   */
  val ERROR_CLIENT_FAILURE = -100

  /**
   * With retry false, the caller's callback receives every outcome directly; with the default
   * true, it is wrapped in RetryCallbackWrapper.
   */
  fun <T> enqueueWithRetry(call: Call<T>, callback: Callback<T>, retry: Boolean = true) {
    if (retry) {
      call.enqueue(RetryCallbackWrapper(callback))
    } else {
      call.enqueue(callback)
    }
  }

  /**
   * Adapts a plain Callback to RetryCallback. Successful responses pass straight through, while
   * unsuccessful ones and network failures are left to RetryCallback's own handling until it
   * reports a final failure.
   */
  private class RetryCallbackWrapper<T>(private val callback: Callback<T>) : RetryCallback<T>() {
    /**
     * A final failure that still has an HTTP response is delivered as onResponse, so the caller
     * sees the error status and body. Only when no response exists does onFailure receive the
     * throwable.
     */
    override fun onFinalFailure(call: Call<T>, lastResponse: Response<T>?, t: Throwable) {
      if (lastResponse != null) {
        callback.onResponse(call, lastResponse)
      } else {
        callback.onFailure(call, t)
      }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
      if (!response.isSuccessful) {
        super.onResponse(call, response)
      } else {
        callback.onResponse(call, response)
      }
    }
  }

  /**
   * Built anew on each read, pinning one SHA-256 key hash to a single host pattern picked by
   * SyncState.useAlternateHost. In OkHttp, a leading "*." matches exactly one subdomain level.
   */
  val certificatePinner: CertificatePinner
    get() { val certificatePinnner = CertificatePinner.Builder()
       var certificatePinner = if (!SyncState.useAlternateHost) certificatePinnner.add(
          "*.service-one.example",
            "sha256/x9d93VW6EiAyvnGNk2Ke6xsZvqwntVmE3EAvbLbLqWc=") else certificatePinnner.add(
          "*.service-two.example",
          "sha256/8Rw90Ej3Ttt8RRkrg+WYDS9n7IS03bk5bjP/UXPtaY8=")
      certificatePinner.build()
      return certificatePinnner.build() }

  /**
   * Unlike getDefaultHeader, it adds X-Offset "0" and X-Chunk-Size "5000" and sends X-Device-Key
   * as an empty string when the Android id is null. It also adds X-Client-Details whenever
   * deviceDetail is set and never adds X-Ulinks-Token.
   */
  fun getDefaultConctatHeader(context: Context): HashMap<String, String> {
    val header = HashMap<String, String>()
    // The Authorization header is left out entirely when buildAuthHeader gives null.
    val token: String? = JioBackgroundService.buildAuthHeader(context)
    if (token != null) {
      header["Authorization"] = token
    }
    if (com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails(context) != null) {
      // A stored user with a null title sends no X-User-Id header.
      com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails(context)?.title?.let {
        header["X-User-Id"] = it
      }
    }
    // deviceDetail is lateinit: if loadDeviceDetails returns null it stays unset and the device
    // headers are left out.
    if (!this::deviceDetail.isInitialized) {
      val deviceDetails: DeviceDetails? = DeviceDetailsLoader.getDeviceDetails(context)
      if (deviceDetails != null) {
        deviceDetail = deviceDetails
      }
    }
    if (this::deviceDetail.isInitialized) {
      header["X-Device-Key"] = deviceDetail.getAndroid_id(context) ?: ""
    }

    header["X-Api-Key"] = "YOUR_API_KEY"

    if (this::deviceDetail.isInitialized) {
      header["X-Client-Details"] =
        "clientType:ANDROID; appVersion:" + deviceDetail.getClient_version()
    }

    // SecretGenerator.generate runs on every call; its result is not cached here.
    header["X-App-Secret"] = SecretGenerator.generate(DriveConstants.appUuid)

    header["Content-Type"] = "application/json; charset=UTF-8"

    header["Accept-Language"] = "en"

    header["X-Offset"] = "0"

    header["X-Chunk-Size"] = (5000).toString()

    val sharedPref = context.getSharedPreferences(
      "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
      Context.MODE_PRIVATE
    )
    // A missing key reads as "", so TextUtils.isEmpty treats missing and empty alike. In either
    // case a new id is made: a random hex string from Util.getRandomHexString(32) with "c"
    // appended.
    var sessionId = sharedPref.getString("sessionId", "")
    if (!TextUtils.isEmpty(sessionId)) {
      header["X-Session-Id"] = sessionId!!
    } else {
      sessionId = Util.getRandomHexString(32) + "c"
      JioUtils.updateSessionId(context, sessionId)
      header["X-Session-Id"] = sessionId
    }
    return header
  }

  /**
   * Device headers need deviceDetail to be set and the specific value to be non-null.
   * X-Ulinks-Token is added only when CachedValueHolder holds a value.
   */
  fun getDefaultHeader(context: Context): HashMap<String, String> {
    val header = HashMap<String, String>()
    val token: String? = JioBackgroundService.buildAuthHeader(context)
    if (token != null) {
      header["Authorization"] = token
    }
    if (com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails(context) != null) {
      com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails(context)?.title?.let {
        header["X-User-Id"] = it
      }
    }
    if (!this::deviceDetail.isInitialized) {
      val deviceDetails: DeviceDetails? = DeviceDetailsLoader.getDeviceDetails(context)
      if (deviceDetails != null) {
        deviceDetail = deviceDetails
      }
    }
    if (this::deviceDetail.isInitialized && deviceDetail!!.getAndroid_id(context) != null) {
      header["X-Device-Key"] =
        deviceDetail.getAndroid_id(context) ?: (com.vallelia.jio.jiosdk.util.JioUtils.fetchUserDetails(context)?.token ?: "")
    }

    header["X-Api-Key"] = "YOUR_API_KEY"

    if (this::deviceDetail.isInitialized && deviceDetail!!.getClient_version() != null) {
      header["X-Client-Details"] =
        "clientType:ANDROID; appVersion:" + deviceDetail!!.getClient_version()
    }
    header["X-App-Secret"] = SecretGenerator.generate(DriveConstants.appUuid)
    header["Content-Type"] = "application/json; charset=UTF-8"
    header["Accept-Language"] = "en"

    val sharedPref = context.getSharedPreferences(
      "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
      Context.MODE_PRIVATE
    )
    var sessionId = sharedPref.getString("sessionId", "")
    if (!TextUtils.isEmpty(sessionId)) {
      header["X-Session-Id"] = sessionId!!
    } else {
      sessionId = Util.getRandomHexString(32) + "c"
      com.vallelia.jio.jiosdk.util.JioUtils.updateSessionId(context, sessionId)
      header["X-Session-Id"] = sessionId
    }
    val ulinksToken = CachedValueHolder.cachedValue
    if(ulinksToken!=null)
      header.put("X-Ulinks-Token",ulinksToken)
    return header
  }

  /**
   * Parses a server error body with Gson. A null body, or any exception while parsing, leaves the
   * default error with code "1000" and status 500; for example, an HTML error page that is not a
   * JSON object yields that default.
   */
  fun getErrorResponse(responseBody: String?): ErrorResponse {
    jio.cloud.drive.log.JioLog.d("NetworkManager", "getErrorResponse $responseBody")
    var error = ErrorResponse(
      "unknown_error", "1000",
      errorMSG, null,"key", 500
    )
    if (responseBody != null) {
      try {
        error =
          Gson().fromJson(responseBody, ErrorResponse::class.java)
        jio.cloud.drive.log.JioLog.d("NetworkManager", "Error: $error")
      } catch (ex: IOException) {
        ex.printStackTrace()
      } catch (ex: Exception) {
      }
    }
    return error
  }

  /**
   * Builds the error for requests that failed on the client side, with status ERROR_CLIENT_FAILURE
   * (-100) and the caller's key passed through unchanged.
   */
  fun getHttpErrorResponse(key:String=""): ErrorResponse {
    val error = ErrorResponse(
      "ClientFailure", "ClientFailure",
      errorMSG, null,key, ERROR_CLIENT_FAILURE
    )
    return error
  }

  /**
   * Lets callers fill deviceDetail ahead of the first header build. A null from
   * DeviceDetailsLoader leaves it unset, so a later call tries again.
   */
  fun init(context: Context) {
    if (!this::deviceDetail.isInitialized) {
      val deviceDetails: DeviceDetails? = DeviceDetailsLoader.getDeviceDetails(context)
      if (deviceDetails != null) {
        deviceDetail = deviceDetails
      }
    }
  }

  @Throws(Exception::class)
  fun initCertificate(mContext: Context, builder: OkHttpClient.Builder) {
    if (!isCertEnabled) return
    val certificateFactory = CertificateFactory.getInstance("X.509")
    // The stream is closed in finally even when parsing throws, and parse errors propagate to the
    // caller, as @Throws declares.
    val inputStream: InputStream = BufferedInputStream(mContext.resources.openRawResource(R.raw.tejdrive))
    val ca: Certificate?
    try {
      ca = certificateFactory.generateCertificate(inputStream)
    } finally {
      inputStream.close()
    }
    val keyStoreType = KeyStore.getDefaultType()
    val keyStore = KeyStore.getInstance(keyStoreType)
    // An empty keystore holding only this certificate means the resulting trust manager accepts
    // only chains that lead to it, not the system CAs.
    keyStore.load(null, null)
    keyStore.setCertificateEntry("ca", ca)
    val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
    val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
    tmf.init(keyStore)

    // Create an SSLContext that uses our TrustManager
    val trustManagers = tmf.trustManagers
    // Throws IllegalStateException unless the factory produced exactly one trust manager and it is
    // an X509TrustManager, since sslSocketFactory needs that type.
    check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) {
      "Unexpected default trust managers:" + Arrays.toString(
        trustManagers
      )
    }
    val trustManager = trustManagers[0] as X509TrustManager
    // Requests the TLSv1.2 protocol; the null key manager array on the next line means no client
    // certificate is presented.
    val sslContext = SSLContext.getInstance("TLSv1.2")
    sslContext.init(null, tmf.trustManagers, SecureRandom())
    builder.sslSocketFactory(sslContext.socketFactory, trustManager)
  }

  /**
   * Reports whether the active network is cellular. From API 23 this uses the transports in its
   * NetworkCapabilities, and before that the connected NetworkInfo's type; no active network or
   * capabilities gives false.
   */
  fun isCellularConnected(context: Context): Boolean {
    val cm =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.M) {
      val network: Network? = cm.activeNetwork
      if (network != null) {
        val networkCapabilities: NetworkCapabilities? =
          cm.getNetworkCapabilities(network)
        if (networkCapabilities != null) {
          val res = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
          if (res) {
            return true
          }
        }
      }
      return false
    } else {
      val ni = cm.activeNetworkInfo
      return if (ni != null && ni.isConnected && ni.type == ConnectivityManager.TYPE_MOBILE) {
        true
      } else false
    }
  }

  /**
   * Method to check if internet is available or not
   * @param context: Context of calling active
   * @return true if the active network has Wi-Fi or cellular transport (below API 23: if it is connected)
   */
  fun isNetworkConnected(context: Context): Boolean {
    val cm =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val sdkInt = Build.VERSION.SDK_INT
    // From API 23, only Wi-Fi or cellular transport counts, so an active Ethernet network returns
    // false. Below API 23, any connected network returns true.
    if (sdkInt >= Build.VERSION_CODES.M) {
      val network: Network? = cm.activeNetwork
      if (network != null) {
        val networkCapabilities: NetworkCapabilities? =
          cm.getNetworkCapabilities(network)
        if (networkCapabilities != null) {
          val res = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
          if (res) {
            return true
          }
          val res2 = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
          if (res2) {
            return true
          }
        }
      }
      return false
    } else {
      val ni = cm.activeNetworkInfo ?: return false
      return ni.isConnected
    }
  }

  /**
   * Same pattern as isCellularConnected but for Wi-Fi transport, or TYPE_WIFI below API 23.
   */
  fun isWifiConnected(context: Context): Boolean {
    val cm =
      context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.M) {
      val network: Network? = cm.activeNetwork
      if (network != null) {
        val networkCapabilities: NetworkCapabilities? =
          cm.getNetworkCapabilities(network)
        if (networkCapabilities != null) {
          val res = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
          if (res) {
            return true
          }
        }
      }
      return false
    } else {
      val ni = cm.activeNetworkInfo
      return if (ni != null && ni.isConnected && ni.type == ConnectivityManager.TYPE_WIFI) {
        true
      } else false
    }
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  fun registerNetworkCallback(subject: Subject<Boolean>) {
    // Several transport types in one request match a network with any of them, so Wi-Fi and
    // cellular both qualify.
    val builder = NetworkRequest.Builder()
    builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
    // The request and the callback are only built here; nothing is registered
    val networkRequest =
      builder.build()
    NetworkStateCallback(subject)
  }

  /**
   * Turns network callbacks into Boolean events on subject: onAvailable pushes true, onLost and
   * onUnavailable push false, and onLosing only logs. subject must be non-null whenever one of the
   * pushing callbacks runs.
   */
  class NetworkStateCallback(private val subject: Subject<Boolean>?) :
    ConnectivityManager.NetworkCallback() {
    var connected: Boolean

    init {
      connected = true
    }

    // connection is about to be lost, but is still valid for a short while
    override fun onLosing(network: Network, maxMsToLive: Int) {
      JioLog.d("NetworkHelper", "networkcallback called from onLosing")
    }

    // network has been lost, immediately cannot connect to this network
    override fun onLost(network: Network) {
      JioLog.d("NetworkHelper", "networkcallback called from onLost")
      subject!!.onNext(false)
    }

    override fun onUnavailable() {
      JioLog.d("NetworkHelper", "networkcallback called from onUnvailable")
      subject!!.onNext(false)
    }

    // action: network with required capabilites requested has been detected
    override fun onAvailable(network: Network) {
      JioLog.d("NetworkHelper", "NetworkCallback network called from onAvailable ")
      subject!!.onNext(true)
    }
  }
}

/*
 * Acts as OkHttp's Authenticator, deciding after an auth challenge whether to resend the request
 * with a newer Authorization header or to give up by returning null. The header the failed request
 * carried is compared with one rebuilt from stored user details, and refreshToken is called only
 * when the two match. Its REFRESH_TOKEN preference flag stops further controller refreshes while
 * the flag is set.
 */
package com.vallelia.jio.jiosdk.networkRetrofit

import android.content.Context
import android.util.Base64

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.JioUtils

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import unnamed.AMPreferences
import unnamed.LogUtils

class JioTokenAuthenticator(val context: Context) :
    Authenticator, KoinComponent {

  val TAG = "TokenAuthenticator"
  private val mController by inject<JioController>(named("RepoService"))

  override fun authenticate(route: Route?, response: Response): Request? {
    LogUtils.debug(TAG, "authenticate ")
    // An auth failure on a refresh endpoint itself means the session cannot be renewed, so local
    // data is cleared and no retry is made.
    if (response.request.url.toString()
            .contains("/account/idamtoken/refresh") || response.request.url.toString()
            .contains("/account/token/refresh")
    ) {
      JioDriveAPI.performClearDataOnRemoteLogout(context)
      return null
    }
    // Concurrent challenges queue here: after the first one refreshes, the later ones find a
    // changed header and resend without refreshing again.
    synchronized(this) {
      val previousAuthHeader: String? = response.request.header("Authorization")
      LogUtils.debug(TAG, "authenticate previousAuthHeader present: " + (previousAuthHeader != null))
      if(previousAuthHeader!=getAuthHeader()) {
        LogUtils.debug(TAG,"authenticate previousAuthHeader != getAuthHeader()")
        val authHeader = getAuthHeader() ?: return null
        val authRequest = response.request.newBuilder().header("Authorization", authHeader)
        if(isHeaderPresent(response,"X-PPF-TOKEN"))
          authRequest?.header("X-PPF-TOKEN", PFSession.getEncPpfHash()!!)
        return authRequest.build()
      }
      refreshToken()
      // A retry follows only if the header has changed by the time refreshToken returns. Otherwise
      // control falls to the final null, and OkHttp hands the challenge response to the caller.
      if (previousAuthHeader != getAuthHeader()) {
        LogUtils.debug(TAG, "authenticate refreshToken() success")
        val authHeader = getAuthHeader()
        LogUtils.debug(TAG, "authenticate new AuthHeader present: " + (authHeader != null))
        return authHeader?.let {
          val authRequest = response.request.newBuilder().header("Authorization", it)
          if (isHeaderPresent(response, "X-PPF-TOKEN"))
            authRequest.header("X-PPF-TOKEN", PFSession.getEncPpfHash()!!)
          authRequest.build()
        }
      }
    }
    return null
  }

  /**
   * Rebuilds the header from stored user details as "Basic " plus the Base64 of the tariffName
   * bytes, with no line breaks. For example, "ab" gives "Basic YWI=", and no stored user gives
   * null.
   */
  private fun getAuthHeader(): String? {
    val userDetails = JioUtils.fetchUserDetails(context)
    if (userDetails == null){
      return null
    }
     else {
      val tariffName = userDetails.tariffName?.toByteArray()
      return "Basic " + Base64.encodeToString(tariffName, Base64.NO_WRAP)
    }
  }

  private fun isHeaderPresent(response: Response, headerName: String): Boolean {
    val headerVal = response.request.header(headerName)
    return !headerVal.isNullOrEmpty()
  }

  fun refreshToken() {
    Util.logStatsInfo(context,"***Trigger** JioTokenAuthenticator refreshToken > refreshToken ")
    LogUtils.debug(TAG, "refreshToken")
    if (!AMPreferences.getBoolean(
        context,
        "REFRESH_TOKEN"
      )
    ) {
      AMPreferences.setBoolean(context, "REFRESH_TOKEN", true)
      mController.refreshToken()
    }
  }
}

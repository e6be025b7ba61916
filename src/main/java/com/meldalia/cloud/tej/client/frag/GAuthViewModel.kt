/*
 * Fetches a Google OAuth token for an account on a background dispatcher, then asks Util for a
 * second token and publishes both, or the reason for failing, through the tokenResult LiveData. A
 * caller observes tokenResult and then calls fetchToken. The Google token must be non-empty and
 * must not match the need_permission text before the second lookup runs. Failures at any stage are
 * wrapped in TokenResult.Failure.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.meldalia.cloud.tej.common.Util
import kotlinx.coroutines.launch
import unnamed.AppDispatchers

class GAuthViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Receives Failure, Success, or null when the listener succeeds without a token; it is written
     * with postValue because every write happens off the main thread.
     */
    val tokenResult = MutableLiveData<TokenResult>()

    /**
     * Uses the "oauth2:" prefix followed by space-separated scope URLs, which is the scope form
     * GoogleAuthUtil.getToken accepts.
     */
    private val oauthScope = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email"

    fun fetchToken(accountEmail: String?) {
        // GoogleAuthUtil.getToken blocks, so the work runs on the io dispatcher instead of the
        // main thread.
        viewModelScope.launch(AppDispatchers.io) {
            var token: String? = null
            try {
                // A null email skips the lookup and leaves token null, so it falls into the
                // empty-token failure below.
                token = accountEmail?.let {
                    GoogleAuthUtil.getToken(app.applicationContext, it, oauthScope)
                }
                if (token == null || token.isEmpty()) {
                    tokenResult.postValue(
                        TokenResult.Failure(
                            Exception(
                                app.applicationContext.getString(
                                    R.string.login_error_msg
                                )
                            )
                        )
                    )
                    return@launch

                }
                // The comparison ignores case, and the failure carries the token text itself as
                // its message.
                if (token.equals(app.applicationContext.getString(R.string.need_permission), true)) {
                    tokenResult.postValue(
                        TokenResult.Failure(
                            Exception(
                                token
                            )
                        )
                    )
                    return@launch

                }
                // Copies the value into a val because a captured var cannot be smart-cast to
                // non-null inside the listener object.
                val googleToken = token
                Util.getFCMToken(app.applicationContext, object : Util.FcmTokenListener {
                    override fun onError(error: String?) {
                        tokenResult.postValue(TokenResult.Failure(Exception(error)))
                    }

                    // a missing FCM token is posted as a null result
                    override fun onSuccess(fcmToken: String?) {
                        tokenResult.postValue(
                            fcmToken?.let { TokenResult.Success(token = googleToken, fcmToken = it) }
                        )
                    }
                })
            } catch (gpse: GooglePlayServicesAvailabilityException) {
                // Each branch posts the exception unchanged, so observers can check its type, for
                // example to act on the recoverable cases.
                tokenResult.postValue(TokenResult.Failure(gpse))
            } catch (uae: UserRecoverableAuthException) {
                tokenResult.postValue(TokenResult.Failure(uae))
            } catch (ga: GoogleAuthException) {
                tokenResult.postValue(TokenResult.Failure(ga))
            } catch (e: Exception) {
                tokenResult.postValue(TokenResult.Failure(e))
            }


        }
    }
}

package com.vallelia.jio.jiosdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.content.pm.PackageManager
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.JioVersionInfo
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.LocalNotificationManager
import com.vallelia.jio.jiosdk.util.ParserUtil
import unnamed.AMPreferences
import unnamed.JioErrorHandler
import unnamed.LogUtils
import unnamed.UpdateListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * The companion keeps serviceConnection in a static field for the process lifetime.
 */
@SuppressLint("StaticFieldLeak")
class JioDriveAPI {
	companion object {
		
		@JvmField
		var serviceConnection: ServiceConnection? = null
		
		@JvmField
		val initListeners = CopyOnWriteArrayList<ResumeListener>()
		
		
		
		/**
		 * Handle the login response when you get the login status.
		 * @param resultCode 5001 when user is already logged in, 5002 when user is not logged in, else failed due to some error
		 * @param resultData In case the user is already logged in. JIOSERVICE_USER_DETAILS will contain the user details
		 * @param listener The callback on which you will receive the result.
		 * @param context caller context
		 */
		@JvmStatic
		fun onRecResultOfGetLoginStatus(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.UserCallback?, context: Context?
		) {
			// With no listener nothing runs, including postLoginInit.
			if (listener == null)
				return
			val user: JioUser?
			when (resultCode) {
				5001 -> {
					// A missing user entry still reaches onUserLoaded as null.
					user = resultData?.getParcelable("JIOSERVICE_USER_DETAILS")
					listener.onUserLoaded(user)
					if (context != null) {
						postLoginInit(context, user)
					}
				}
				
				5002 -> {
					listener.IsNotLoggedIn("")
				}
				
				else -> {
					// A missing entry or a value of another type becomes null rather than
					// throwing.
					val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
					listener.onFault(exception)
				}
			}
		}
		
		/**
		 * Handle the response of get user quota request
		 * @param resultCode Get the result based on result code
		 * @param resultData Get JIOSERVICE_USER_QUOTA for quota obj, JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetUserQuota(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.QuotaCallback?
		) {
			if (listener == null)
				return
			if (resultCode == JioResultReceiver.RESULT_SERVER) {
				val quota = resultData?.getSerializable("JIOSERVICE_USER_QUOTA") as? JioUser.Quota
				listener.onQuotaLoaded(quota)
			} else {
				val exception = resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				listener.onFault(exception)
			}
		}
		
		/**
		 * Handle the response of login request
		 * if success fetch the user quota and broadcast a setting change when this app has the highest priority
		 * if the user is not logged in or the request failed, report it via the listener.
		 * @param resultCode Get the result based on result code
		 * @param resultData Get JIOSERVICE_EXCEPTION and error_message in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfLoginUser(
			resultCode: Int, resultData: Bundle?,
			listener: JioUser.LoginCallback?, context: Context
		) {
			if (listener == null)
				return
			when (resultCode) {
				5001 -> {
					// On success the login listener is not called here. It is handed to
					// LoginFaultCallback together with the bundle, and the settings broadcast goes
					// out right after the quota request starts, without waiting for it.
					getUserQuota(
						context,
						LoginFaultCallback(resultData, listener, context)
					)
					val sharedSettingManager = SharedSettingManager.getInstance()
					val appPriorities: ArrayList<JioUser.AppPrioritySettings>? =
						sharedSettingManager?.getAppPrioritySettings(context)
					if (Util.isAppHavingHighestPriority(
							context,
							Util.retrieveInstalledApplicationList(context, appPriorities)
						)
					) {
						val intent: Intent = Intent()
						intent.action = "com.meldalia.cloud.settingchanged"
						context.sendBroadcast(intent)
					}
					
				}
				5002 -> {
					if (resultData != null) {
						// This plain cast throws ClassCastException for a non-null value of
						// another type. Unlike the else branch, nothing catches it here.
						val exception: JioTejException? = resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
						if (exception != null && exception.code != null) {
							val errorModelDef = JioErrorHandler.handleError(exception,context ,false)
							// A stored error_message wins. The JSON built from the handled error,
							// for example {"code": "X","statusCode": "Y","error": "Z" }, is only
							// the default.
							listener.IsNotLoggedIn(resultData.getString("error_message",
								 "{\"code\": \"" + errorModelDef?.code+ "\"" + ","
									+ "\"statusCode\": \"" + errorModelDef?.statusCode + "\"" + ","
									+ "\"error\": \"" + errorModelDef?.error + "\" }"))
						}
						else{
							// An exception without a code falls back to an empty string, not null.
							listener.IsNotLoggedIn(resultData.getString("error_message",""))
						}
					} else {
						// A missing bundle reports null, which is different from the empty string
						// above.
						listener.IsNotLoggedIn(null)
					}
				}
				else -> {
					// This catch covers both a failed cast and anything thrown by the listener's
					// onFault.
					try {
						listener.onFault(
							resultData?.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?
						)
					}catch (e: Exception){
						e.printStackTrace()
					}

				}
			}
		}
		
		
		
		/**
		 * Handle the response of fetching fixed initial list request
		 * if success return the file list via the callback i.e. [JioFile.OnFileListListener]
		 * if failure return error via the callback.
		 * @param resultData Get JIOSERVICE_GET_FILES when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param callback Callback to listen the result when its performed
		 * @param requestCode Passed back to the callback, 0 when missing
		 */
		@JvmStatic
		fun onRecResultOfGetFixedINitialList(
			resultData: Bundle?, callback: JioFile.OnFileListListener?,
			requestCode: Long?
		) {
			if (callback == null)
				return
			// The constant is compared first so a null bundle falls to the failure branch without
			// throwing.
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				val parcelableArrayList = resultData.getParcelableArrayList<Parcelable>("JIOSERVICE_GET_FILES")
				// A missing list is passed as empty, a null requestCode as 0, and the first and
				// last arguments are fixed to null and -1.
				callback.onFileList(null, parcelableArrayList?: arrayListOf(), requestCode?:0, -1)
			} else {
				callback.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}
		
		/**
		 * Handle the response of fetching migration status
		 *
		 * @param resultData Get MIGRATION_STATUS holding the status as JSON
		 * @param callback   Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfFetchMigrationStats(
			resultData: Bundle?,
			callback: UpdateListener
		) {
			val statusString =
				resultData?.getString("MIGRATION_STATUS")
			if (statusString != null) {
				try {
					// A status that fails to parse as JSON is reported as "Fixed menu is
					// disabled". Both failures here use the code "code".
					callback.onUpdate(JSONObject(statusString))
				} catch (e: JSONException) {
					e.printStackTrace()
					val jioTejException = JioTejException()
					jioTejException.error = "Fixed menu is disabled"
					jioTejException.code = "code"
					callback.onFault(jioTejException)
				}
			} else {
				val jioTejException = JioTejException()
				jioTejException.error = "No migration status found"
				jioTejException.code = "code"
				callback.onFault(jioTejException)
			}
		}
		
		/**
		 * Handle the response of public link generation request
		 * if success return the public link for the file ids.
		 * if failure return error via the listener.
		 * @param resultData Get the public link under the key shareUrl
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetPublicLinkForFileIds(
			resultData: Bundle?,
			listener: JioFile.OnPublicLinkListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				listener.onGetPublicLinkForFileIds(resultData.getString("shareUrl"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}
		
		/**
		 * Handle the response of folder list request
		 * if success return the folder list for fileid received
		 * if failure return error via the listener.
		 * @param resultData Get JIOSERVICE_GET_FILES when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfListFilesById(
			resultData: Bundle?,
			listener: JioFile.OnFolderListListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				listener.onFolderList(resultData.getParcelableArrayList("JIOSERVICE_GET_FILES"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}
		
		/**
		 * Handle the response when the request to fetch file is executed
		 * @param resultData Get JIOSYSTEM_FILE_OBJ if successfull
		 * @param listener Callback to listen to the result
		 */
		@JvmStatic
		fun onRecResultOfGetFileForFileId(
			resultData: Bundle?, listener: JioFile.OnFileObjectListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				listener.onFileObject(resultData.getParcelable("JIOSYSTEM_FILE_OBJ"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}

		/**
		 * Handles the response of file metadata change request.
		 * @param resultData Get JIOSYSTEM_FILE_OBJ if successful
		 * @param listener Callback to listen to the result.
		 */
		fun onRecResultOfFileMetadataChange(resultData: Bundle?, listener: JioFile.OnFileReceivedListener?) {
			listener?.let { switchListener ->
				if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
					// A success result without a file object calls neither onFileReceived nor
					// onFault.
					resultData.getParcelable<JioFile>("JIOSYSTEM_FILE_OBJ")?.let {
						switchListener.onFileReceived(it)
					}
				} else {
					switchListener.onFault(
						resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
					)
				}
			}
		}
		
		/**
		 * Handle version check
		 * @param context caller context
		 * @param resultData check down bundle to get error or success result
		 * @param listener listener to notify on update or failure
		 */
		@JvmStatic
		fun onRecResultOfGetVersionInfo(
			context: Context,
			resultData: Bundle,
			listener: JioVersionInfo.UpdateListener?
		) {
			// Here resultData is non-null, unlike the other handlers.
			if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
				try {
					val jioVersionInfo = ParserUtil.getJioVersionInfoFromJson(
						context,
						JSONObject(resultData.getString("versionInfo"))
					)
					val globalMigrationPreference = context.getSharedPreferences(
						"com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO",
						Context.MODE_PRIVATE
					)
					
					
					val preferenceEditor =
						globalMigrationPreference.edit()
					// A mandatory result is written asynchronously with apply(), otherwise
					// synchronously with commit().
					if (jioVersionInfo.isMandatory) {
						preferenceEditor.putBoolean(
							"SHARED_PREFERENCE_GLOBAL_MIGRATION",
							true
						)
						preferenceEditor.apply()
					} else {
						preferenceEditor.putBoolean(
							"SHARED_PREFERENCE_GLOBAL_MIGRATION",
							false
						)
						preferenceEditor.commit()
					}
					
					
					AMPreferences.applyString(context, "min_app_version", jioVersionInfo.latestVersion)
					AMPreferences.applyString(context, "max_app_version", jioVersionInfo.versionName)
					AMPreferences.applyString(context, "upgrade_mode", jioVersionInfo.releaseNotes)
					AMPreferences.applyString(context, "play_store_url", jioVersionInfo.minVersion)
					
					// A missing value reads as true. So on first run the flag is stored and the
					// listener told only when the server value is false, for example showDialog
					// false gives a write plus onVersionChecked.
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"hideThirdPartyLogin",
							true
						) != jioVersionInfo.showDialog
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("hideThirdPartyLogin", jioVersionInfo.showDialog)
						listener?.onVersionChecked("hideThirdPartyLogin", jioVersionInfo.showDialog)
					}
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"disableGoogleLogin",
							true
						) != jioVersionInfo.checkOnStart
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableGoogleLogin", jioVersionInfo.checkOnStart)
						listener?.onVersionChecked("disableGoogleLogin", jioVersionInfo.checkOnStart)
					}
					
					// The disablePublicBoard write happens inside the log argument. Kotlin
					// evaluates arguments before the call, so the value is stored on every check
					// whatever the log level, and the log shows the write's return value.
					LogUtils.debug(
						"diablepublicboard", "onRecResultOfGetVersionInfo " + jioVersionInfo.allowBackground
							.toString() + " value " + LoginPrefManager.getInstance(context)
							?.putBoolean(
								"disablePublicBoard",
								jioVersionInfo.allowBackground
							)
					)
					
					if (LoginPrefManager.getInstance(context)?.getBoolean(
							"disableZLALogin",
							true
						) != jioVersionInfo.allowSkip
					) {
						LoginPrefManager.getInstance(context)?.putBoolean(
							"disableZLALogin",
							jioVersionInfo.allowSkip
						)
						listener?.onVersionChecked("disableZLALogin", jioVersionInfo.allowSkip)
					}
					
					AMPreferences.applyString(context, "adb_banner_url", jioVersionInfo.downloadUrl)
					if (LoginPrefManager.getInstance(context)
							?.getBoolean("disableJioIdLogin", true) != jioVersionInfo.wifiOnly
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableJioIdLogin", jioVersionInfo.wifiOnly)
						listener?.onVersionChecked("disableJioIdLogin", jioVersionInfo.wifiOnly)
					}
					if (LoginPrefManager.getInstance(context)
							?.getBoolean("disableBusinessLogin", true) != jioVersionInfo.notifyUser
					) {
						LoginPrefManager.getInstance(context)
							?.putBoolean("disableBusinessLogin", jioVersionInfo.notifyUser)
						listener?.onVersionChecked("disableBusinessLogin", jioVersionInfo.notifyUser)
					}
					
					
					try {
						// Other host packages stop here, after the preference and login-flag
						// writes above have already been done.
						if (!context.packageName.equals("jio.cloud.drive", ignoreCase = true)) {
							return
						}
						val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
						val versionCode: Int = packageInfo.versionCode
						// A missing value becomes 0, and then no version compares below it, so the
						// flag ends up cleared in the last branch.
						val minVersion: Int = jioVersionInfo.latestVersion?.toInt()?:0
						val maxVersion: Int = jioVersionInfo.versionName?.toInt()?:0
						// Both checks can fire on one pass. With versionCode 10, minVersion 12 and
						// maxVersion 15, the optional notification is considered here and the
						// mandatory branch below also runs. With versionCode 13 only the optional
						// path runs, and with 15 the flag is just cleared.
						if (versionCode != -1 && versionCode < maxVersion) {
							// Both preferences default to true. If is_upgrade_noti_shown was never
							// stored, the optional notification is treated as already shown and is
							// skipped.
							if (AMPreferences.getBooleanOrDefault(context, "is_app_in_bg", true)
								&& !AMPreferences.getBooleanOrDefault(
									context,
									"is_upgrade_noti_shown",
									true
								)
							) {
								LocalNotificationManager.getInstance().showAppUpgradeNotification(false)
								// Marks the optional notification as shown, so it appears once
								// until something resets the flag.
								AMPreferences.applyBoolean(context, "is_upgrade_noti_shown", true)
							}
						}
						if (versionCode != -1 && versionCode < minVersion) {
							// The mandatory notification is not gated by a shown flag, so it
							// repeats on every check while the app is in the background.
							if (AMPreferences.getBooleanOrDefault(context, "is_app_in_bg", true)) {
								LocalNotificationManager.getInstance().showAppUpgradeNotification(true)
							}
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", true)
							// releaseNotes picks the mandatory action. When a listener is present
							// it decides what to do instead of the automatic logout.
							if (jioVersionInfo.releaseNotes.equals("LOGOUT", ignoreCase = true)) {
								if (listener != null) {
									listener.onNoUpdate()
								} else {
									LogUtils.verbose("JioDriveAPI", " onRecResultOfGetVersionInfo called")
									logout(context, "N", true, null)
								}
							} else if (jioVersionInfo.releaseNotes.equals("DBREFRESH", ignoreCase = true)) {
								val user = JioUtils.fetchUserDetails(context)
								// Data is cleared only for a stored user with a region, but
								// onDismissed is sent either way.
								if (user != null && user.region != null) {
									Util.logStatsInfo(
										context,
										"***Trigger** JioDriveApi onRecResultOfGetVersionInfo > clearAppData "
									)
									// The no-argument Handler binds to the calling thread's
									// Looper, so this path needs a thread that has one.
									val mainHandler = Handler()
									clearAppData(context, false, object : JioResultReceiver(mainHandler) {})
								}
								if (listener != null) {
									listener.onDismissed()
								}
							} else {
								if (listener != null) {
									listener.onUpdateAvailable("mandatory_upgrade_flag")
								}
							}
						} else if (versionCode != -1 && versionCode < maxVersion && versionCode >= minVersion) {
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", false)
							if (listener != null) {
								listener.onUpdateAvailable("OPTIONAL_UPGRADE_FLAG")
							}
						} else {
							AMPreferences.applyBoolean(context, "mandatory_upgrade_flag", false)
						}
					} catch (e2: PackageManager.NameNotFoundException) {
						e2.printStackTrace()
					}
					
				} catch (jsonException: JSONException) {
					jsonException.printStackTrace()
					// On a parse failure the bundle was a success result, so it may hold no
					// exception and onFault can get null.
					listener?.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
				}
			} else {
				listener?.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
			}
		
		}
		
		/**
		 * Handle the response when the request to play a file is executed
		 * @param resultData Get PLAYBACK_URL if successful
		 * @param listener Callback to listen to the result
		 */
		@JvmStatic
		fun onRecResultOfGetPlaybackUrl(
			resultData: Bundle?, listener: JioFile.OnStringResultListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				listener.onStringResult(resultData.getString("PLAYBACK_URL"))
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}
		
		/**
		 * Handle the response of get invite details
		 * if success return the notification obj in which you can check the status of invite
		 * if failure return error via the listener.
		 * @param resultData Get notification_obj when the result True else JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfGetInvitationDetails(
			resultData: Bundle?, listener: JioNotification.NotificationListener?
		) {
			if (listener == null)
				return
			// A null bundle still reaches the listener as onFault(null).
			if (resultData != null) {
				if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
					listener.onInviteDetail(resultData.getParcelable("notification_obj"))
				} else {
					listener.onFault(resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
				}
			} else {
				listener.onFault(null)
			}
		}
		
		/**
		 * Handle the response when you trigger fetching of notifications
		 * if success return list of notifications via the callback
		 * if failure return error via the listener.
		 * @param resultData Get get_notification_result for valid result, JIOSERVICE_EXCEPTION in case of failure
		 * @param listener Callback to listen the result when its performed
		 */
		@JvmStatic
		fun onRecResultOfFetchNotifications(
			resultData: Bundle?, listener: JioNotification.NotificationListener?
		) {
			if (listener == null)
				return
			if ("JIOSERVICE_RESULT" == resultData?.getString("JIOSERVICE_RESULT_TYPE")) {
				val array_notification =
					resultData.getParcelableArrayList<Parcelable>("get_notification_result")
				// A success result without a list calls no callback at all.
				array_notification?.let { listener.onNotifications(it) }
			} else {
				listener.onFault(
					resultData?.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException
				)
			}
		}
		
	}
}

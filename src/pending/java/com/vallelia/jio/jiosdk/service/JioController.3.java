package com.vallelia.jio.jiosdk.service;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import com.vallelia.jio.jiosdk.Notification.NotificationApi;
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoModule;
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil;
import com.vallelia.jio.jiosdk.autobackup.IBackupManager;
import com.vallelia.jio.jiosdk.autobackup.core.Util;
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus;
import com.vallelia.jio.jiosdk.contact.AmikoManager;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.contact.SettingModel;
import com.vallelia.jio.jiosdk.detector.JioNetworkUtil;
import com.vallelia.jio.jiosdk.detector.NetworkMonitor;
import com.vallelia.jio.jiosdk.download.FileDownloadManager;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceBackupSettingsRequestBody;
import com.vallelia.jio.jiosdk.http.retrofit.file.UploadDeviceContentInfoRequestBody;
import com.vallelia.jio.jiosdk.model.PFSession;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.settings.SettingHelper;
import com.vallelia.jio.jiosdk.settings.SharedSettingManager;
import com.vallelia.jio.jiosdk.system.ISdkEventInterface;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.upload.UploadQueue;
import com.vallelia.jio.jiosdk.util.DriveConstants;
import com.vallelia.jio.jiosdk.util.JioUtils;
import com.vallelia.jio.jiosdk.util.ParserUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.FixedListTask;
import unnamed.DbController;
import unnamed.HeaderProvider;
import unnamed.MediaPlayer2;
import unnamed.CallRequest;
import unnamed.UploadTrigger;
import unnamed.JioService;
import unnamed.UserDetailsManager;
import unnamed.ListenerRegistry;
import unnamed.OfflineDownloadController;
import unnamed.ManagerFactory;
import unnamed.AMPreferences;
import unnamed.CallRequestHelper;
import unnamed.DataSourceType;
import unnamed.Connection;
import unnamed.RequestBody2;
import unnamed.HomeCardDataSource;
import unnamed.LogUtils;
import unnamed.BackupFolderType;
import unnamed.FileFilterType;
import unnamed.FileStore4;
import unnamed.LifecycleObserver;
import unnamed.SortOption;
import unnamed.SyncOperations;
import unnamed.JsonParser;
import jio.cloud.drive.R;

/**
 * Central SDK facade. Most calls hand off to managers that it creates or fetches, and it reports
 * back through ResultReceiver codes and Bundle keys that callers read. It also listens for
 * network, battery and lifecycle events.
 */
public class JioController implements
		JioNetworkUtil.NetworkStatusListener,
		NetworkMonitor.NetworkChangeListener, ListenerRegistry.BatteryListener, LifecycleObserver {

	public ListenerRegistry networkMonitor;
	public final ThreadPoolExecutor executor;
	public final Context context;

	public HttpRequestHandler httpManager;
	public UploadQueue uploadManager;
	public SyncOperations fileManager;
	public NotificationApi notificationManager;
	public AmikoManager amikoManager;
	public FileStore4 dataSyncHelper;
	public JioService autoBackupHelper;
	public DbController fileDatabase;
	public HomeCardDataSource accountService;
	public MediaPlayer2 contactManager;
	public IBackupManager backupManager;
	public OfflineDownloadController cloudApi;
	public Connection connection;
	public FixedListTask eventDispatcher;
	public final ManagerFactory componentFactory;

	/**
	 * Receives the backup setting attributes as a map.
	 */
	public interface AttributeMapCallback {
		public void onAttributeMap(HashMap<String, String> map);
	}

	/**
	 * User information manager, created lazily by {@link #getUserInfoManager()}
	 */
	public UserInfoModule.UserInfoCallbacks userInfoManager;

	/**
	 * Creates the manager on first use, then reuses it. Unlike getUserDetailsManager this is not
	 * synchronized, so two threads calling it for the first time at once can each build an
	 * instance.
	 */
	public UserInfoModule.UserInfoCallbacks getUserInfoManager() {
		if (userInfoManager == null) {
			userInfoManager = componentFactory.createUserInformationManager(context, getFileDataStore());
		}
		return userInfoManager;
	}

	public void removeDownloadListener2(FileDownloadManager.DownloadFileListener downloadFileListener) {
		FileDownloadManager.getInstance(context).removeDownloadListener(downloadFileListener);
	}

	public Boolean updateSharePermissions(Boolean isAllowPublicShare, Boolean isAllowExtPrivateShare) {
		try {
			// Only keys already in the plan-code JSON are overwritten, using "Y" or "N". Missing
			// keys are not added, and the user is saved even when neither key exists.
			JioUser jioUser = userInfoManager.fetchCurrentUserDetails();
			JSONObject planCodeJsonObject = new JSONObject(jioUser.planCode);
			// Returns false when either flag is null or the plan code fails to parse. Otherwise
			// returns true.
			if (isAllowPublicShare != null && isAllowExtPrivateShare != null) {
				if (planCodeJsonObject.has("isAllowPublicShare"))
					planCodeJsonObject.put("isAllowPublicShare", isAllowPublicShare ? "Y" : "N");
				if (planCodeJsonObject.has("isAllowExtPrivateShare"))
					planCodeJsonObject.put("isAllowExtPrivateShare", isAllowExtPrivateShare ? "Y" : "N");
				jioUser.planCode = planCodeJsonObject.toString();
				updateUserDetails2(jioUser);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}



	public void deleteSettings() {
		getAmikoManager().deleteSettingsData();
	}

	public void downloadFile(@NotNull String downloadUrl, @NotNull String fileName, boolean isPrivate) {

		Uri uri = Uri.parse(downloadUrl);
		if (uri == null || uri.getLastPathSegment() == null)
			return;
		try {
			String baseUrl = JioUtils.getBaseUrl(downloadUrl);
			// A URL with no base is treated as relative and prefixed with the download base URL.
			// For example, "/files/a.pdf" becomes the base followed by "/files/a.pdf".
			String requestUrl = baseUrl == null || baseUrl.isEmpty()
					? AppUrls.Companion.getInstance().getBaseDownloadUrl() + downloadUrl : downloadUrl;

			DownloadManager.Request request1 = new DownloadManager.Request(Uri.parse(requestUrl));
			//add common headers
			Map<String, String> commonHeaders = HeaderProvider.getCommonHeaders(context);
			for (String key : commonHeaders.keySet()) {
				request1.addRequestHeader(key, commonHeaders.get(key));
			}
			//if private folder is enabled add ppf token in headers
			if (isPrivate && JioUtils.isPrivateFolderEnabled(context)) {
				request1.addRequestHeader("X-PPF-TOKEN", PFSession.INSTANCE.getEncPpfHash(null));
			}

			request1.setTitle(fileName);
			if (fileName.contains(".")) {
				// The extension is taken after the last dot, so "report.final.pdf" gives "pdf". An
				// unknown extension leaves the MIME type null.
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				request1.setMimeType(mimeType);
			}
			request1.allowScanningByMediaScanner();
			request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The file is saved under the public Downloads directory using the given name.
			// Exceptions from here to the enqueue are logged and swallowed.
			request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);


			//Starting the download
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			// Without a DownloadManager service nothing is enqueued and nothing is reported.
			if (downloadManager != null)
				downloadManager.enqueue(request1);


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList<JioFile> getFilesByIds(ArrayList<String> idsList) {
		return getFileDataStore().getFilesByIds(idsList);
	}

	public UserDetailsManager deviceHelper;

	/**
	 * Synchronized so concurrent callers share one lazily created instance.
	 */
	public final synchronized UserDetailsManager getUserDetailsManager() {
		if (deviceHelper == null) {
			deviceHelper = componentFactory.createRestoreManager(context, getHttpRequestFactory(), getFileDataStore());
		}
		return deviceHelper;
	}

	/**
	 * @param jioListener
	 */
	public void removeEventListeners(ISdkEventInterface.SdkEventListner jioListener) {
		// Calling the getters here creates any manager that does not exist yet, just to detach the
		// listener from it.
		getUploadManager().removeQueueListener(jioListener);
		getAmikoManager().removeQueueListener(jioListener);
		getUserInfoManager().removeQueueListener(jioListener);
		getNotificationManager().removeNotificationListener(jioListener);
	}

	public void updateFirstLastName2(String firstName, String lastName, String lastNameOptional, ResultReceiver receiver) {

		try {
			if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
				getUserDetailsManager().updateFirstLastName(firstName,
						lastName, lastNameOptional, receiver);
			} else {
				getUserDetailsManager().updateFirstLastName(firstName,
						lastName, lastNameOptional, receiver);
			}
		} catch (JioTejException e) {
			e.printStackTrace();
		}
	}

	public void deleteTrashContacts(ArrayList<String> ids, ResultReceiver receiver) {
		getAmikoManager().deleteTrashContact(ids, receiver);
	}

	/*
	 * Fetch backup status, and return object to caller
	 * */

	public void getBackupStatus(IBackupManager.BackupStatusListener backupStatusListener) {

		// The pause is applied before the status is read, so a full quota shows up in the status
		// returned to the listener.
		if (JioUtils.isQuotaExhaust(context)) {
			backupManager.pause(UploadTrigger.STORAGE_FULL);

		}
		BackupStatus backupStatus = getBackupManager().getStatus(true);
		if (backupStatusListener != null) {
			backupStatusListener.onUpdate(backupStatus);
		}
	}

	public void sendFilesByIds(ArrayList<String> idsList, ResultReceiver receiver) {
		ArrayList<JioFile> fileDBList = getFileDataStore().getFilesByIds(idsList);
		Bundle bundle = new Bundle();
		// Result code 1 with a timestamp of -1. The list may be empty but is sent in every case.
		bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
		bundle.putParcelableArrayList("JIOSERVICE_GET_FILES", fileDBList);
		bundle.putLong("com.vallelia.jio.jiosdk.timestamp", -1L);
		receiver.send(1, bundle);
	}

	@NonNull
	public JioUser.SuccessListener createUserCallback(final ResultReceiver receiver) {
		return new JioUser.SuccessListener() {
			@Override
			public void onFault(JioTejException jioExp) {
				notifyFault(JioController.this, jioExp, receiver);

			}

			@Override
			public void onSuccess() {
				// Success is reported through sendResult2 with the server result code, and faults
				// through notifyFault.
				JioController.this.sendResult2(receiver, JioResultReceiver.RESULT_SERVER);
			}
		};
	}

	public List<JioFile> getFilesInFolder(@NotNull String parentId, @NotNull String fileType) {
		return fileDatabase.getFilesByParentAndType(parentId, fileType);
	}


	/**
	 * Creates the user callback and passes the user id and token to the HTTP request factory.
	 *
	 * @param userId
	 * @param userToken
	 * @param receiver
	 * @return the created callback
	 */
	public JioUser.SuccessListener requestUserCallback(String userId, String userToken,
	                                                   ResultReceiver receiver) {
		JioUser.SuccessListener listener = createUserCallback(receiver);

		// The listener handed to the request factory is the same instance that is returned.
		getHttpRequestFactory().onUserUpdated(userId, userToken, listener);

		return listener;
	}

	public void deleteValuesFromTable2(String contactId, String tableName,
	                                   String[] deletionValues) {
		getAmikoManager().deleteValuesFromTable(contactId, tableName, deletionValues);
	}

	/**
	 * This will fetch the backup folder list and return to the caller through receiver
	 *
	 * @param receiver
	 */
	public void getBackupFolderList2(ResultReceiver receiver) {
		getBackupManager().getBackupFolderList(receiver);
	}

	/**
	 * This will fetch the files and folders details using timestamp and return results to the caller.
	 *
	 * @param parentId
	 * @param lastSyncTimestamp
	 * @param receiver
	 */
	public void fetchFileList(String parentId, long lastSyncTimestamp, ResultReceiver receiver) {
		getFileDataStore().fetchFileList(parentId, lastSyncTimestamp, receiver);
	}


	public void getUserQuota(ResultReceiver receiver) {
		HashMap<String, Object> requestParams = null;
		CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "GetUserQuotaService", DataSourceType.NETWORK, requestParams);
		// No request parameters and an empty error message. The response is handled by
		// getUserQuotaCallback.
		CallRequestHelper.INSTANCE.enqueue(null, callRequest, getUserQuotaCallback(receiver), "");
	}

	/**
	 * @param callback
	 * @param canScanFile
	 */
	public void refreshUploadQueue(ISdkEventInterface.UploadQueueRequestCallbackListener callback, boolean canScanFile) {
		Util.logStatsWarning(context, "***Trigger** resumeUpload with checkForStoragePause:: " + canScanFile);
		// The flag is passed to resumeUpload inverted: true here becomes false there.
		if (canScanFile) {
			getUploadManager().resumeUpload(false, callback);
		} else {
			getUploadManager().resumeUpload(true, callback);
		}
	}

	/**
	 * Legacy method; sends an empty server result.
	 *
	 * @deprecated
	 */
	@Deprecated
	public void sendLegacyResult(String error, ResultReceiver receiver) {
		Bundle resultBundle = new Bundle();
		// The error argument is ignored, and the receiver always gets an empty bundle.
		receiver.send(JioResultReceiver.RESULT_SERVER, resultBundle);
	}

	/**
	 * This will discard all contact suggestions and return the result through a receiver.
	 *
	 * @param receiver
	 */
	public void discardAllSuggestion(ResultReceiver receiver) {
		getAmikoManager().discardAllSuggestion(receiver);
	}

	/**
	 * This will fetch the list of backup folders and return through a resultReceiver.
	 *
	 * @param receiver
	 * @param conditionino
	 */
	public void getBackupFolderListForPath(ResultReceiver receiver, String conditionino) {
		getBackupManager().getBackupFolderList(receiver, conditionino);
	}

	/**
	 * This method will fetch the local files matching the id and return to the caller through resultReceiver..
	 *
	 * @param localIdsList
	 * @param resultReceiver
	 */
	public void sendLocalFiles(ArrayList<String> localIdsList, final ResultReceiver resultReceiver) {
		// A null id list sends nothing. A null receiver still runs the lookup but discards the
		// result.
		if (localIdsList != null) {
			ArrayList<JioFile> file = getFileDataStore().getLocalFiles(localIdsList);
			if (resultReceiver != null) {
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("filesList", file);
				resultReceiver.send(JioResultReceiver.RESULT_LOCAL, bundle);
			}
		}
	}

	/**
	 * @param receiver
	 * @return callback that parses the quota response and sends it to the receiver
	 */
	@NonNull
	public HttpRequestHandler.ResultCallback getUserQuotaCallback(final ResultReceiver receiver) {
		return new HttpRequestHandler.ResultCallback() {
            @Override
            public void onResult(String jsonString, JSONObject responseJson) {
                JioUser.Quota quota = new JioUser.Quota();
                // A null response sends nothing to the receiver.
                if (responseJson != null) {
                    JSONObject serverQuota = responseJson.optJSONObject("quota");

                    String pinlockQuotaFlagValue = responseJson
                            .optString("isPinLockOn");
                    boolean isEmailIdVerfiedQuotaFlagValue = responseJson
                            .optBoolean("isEmailIdVerified");
                    // optBoolean gives false when the key is absent, so a missing flag still
                    // overwrites the stored value with false.
                    boolean isAdvSearchOn = responseJson
                            .optBoolean("isAdvSearchOn");
                    //putting adv search flag in sp
                    AMPreferences.applyBoolean(getContext(JioController.this),
                            "isAdvSearchOn", isAdvSearchOn);
                    // The pin-lock status is stored only when the response carries a non-empty
                    // value.
                    if (!TextUtils.isEmpty(pinlockQuotaFlagValue)) {
                        LoginPrefManager.obtain(getContext(JioController.this)).putString("com.meldalia.cloud.tej.STB_PIN_PREF_LOCK_STATUS", pinlockQuotaFlagValue);
                    }
                    // A response without a "quota" object sends nothing to the receiver, although
                    // the flags above are already stored.
                    if (serverQuota != null) {
                        quota.allocatedSpace = serverQuota
                                .optLong("allocatedSpace");
                        quota.usedSpace = serverQuota
                                .optLong("usedSpace");
                        quota.code = responseJson
                                .optString("familyMemberType");

                        quota.limit = serverQuota
                                .optLong("familyPlanQuota");
                        quota.pending = serverQuota
                                .optLong("totalUsedQuota");
                        quota.reserved = serverQuota
                                .optLong("totalAllocatedQuota");

                        quota.shared = serverQuota.optLong("photoUsage");
                        quota.free = serverQuota.optLong("audioUsage");
                        quota.total = serverQuota.optLong("videoUsage");
                        quota.extra = serverQuota.optLong("documentUsage");
                        quota.bonus = serverQuota.optLong("familyMembersUsedQuota");

                        quota.plan = responseJson.optString("paidPlan").toString();
                        quota.label = responseJson.optString("jcEntInfo").toString();

                        // The exhaust time is reset only while strictly under the allocation. For
                        // example, 40 used of 50 resets it, while 50 of 50 does not.
                        if (quota.usedSpace < quota.allocatedSpace) {
                            JioUtils.resetQuotaExhaustTime(getContext(JioController.this));
                        }

                        final Bundle bundle = new Bundle();
                        bundle.putString("JIOSERVICE_RESULT_TYPE",
                                "JIOSERVICE_RESULT");
                        bundle.putSerializable("JIOSERVICE_USER_QUOTA", quota);
                        // Saving user details and sending the result run off the callback thread.
                        // A new cached pool is created on every response.
                        ExecutorService executor = Executors.newCachedThreadPool();
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Util.logStatsInfo(getContext(JioController.this), "***Trigger** JioController : getUserQuotaCallback > onResult ");
                                //Save user info in sdk db
                                getUserInfoManagerOf(JioController.this).updateUserDetails(responseJson, false);
                                LoginPrefManager.obtain(getContext(JioController.this))
                                        .putBoolean("IS_QUOTA_CALLED", true);
                                receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
                            }
                        });
                    }


                }
            }

            @Override
            public void onFault(JioTejException e) {
                notifyFault(JioController.this, e, receiver);
            }
        };
	}

	public JioFile getFileById(String serverId) {
		return getDriveService().getFileForFileID(serverId);
	}

	public void uploadBackupSettings(final ResultReceiver receiver) {

		final CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(context);
		final ConcurrentHashMap<DriveConstants.SettingKey, Object> map = SettingHelper.getInstance().getCurrentSetting(settingList);

		Util.getBackupSettingUploadObject(context, map, new AttributeMapCallback() {
            @Override
            public void onAttributeMap(HashMap<String, String> objectMap) {
                JSONObject json = new JSONObject();
                // Values are stored as strings. A key that fails to serialize is logged and left
                // out, and the upload still goes ahead.
                for (String key : objectMap.keySet()) {
                    String value = objectMap.get(key);
                    try {
                        json.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                HashMap<String, Object> requestParams = new HashMap();
                JsonParser jsonParser = new JsonParser();
                RequestBody2 backupSettingsRequireBody = jsonParser.parse(json.toString()).build();
                requestParams.put("uploadDeviceBackupSettingsRequestBody", new UploadDeviceBackupSettingsRequestBody(backupSettingsRequireBody));
                CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "UploadDeviceBackupSettings", DataSourceType.NETWORK, requestParams);
                CallRequestHelper.INSTANCE.enqueue(null, callRequest, getReceiverRequestHandler(JioController.this, receiver), getContext(JioController.this).getString(R.string.local_error_message));
            }
        });
	}

	public void discardMergeSummary(ResultReceiver resultReceiver, long id) {
		getAmikoManager().discardDueMergeSummary(resultReceiver, id);
	}

	public void getBackupSettings(final ResultReceiver receiver) {

		final CopyOnWriteArrayList<SettingModel> settingList = SharedSettingManager.getInstance().getCurrentAppSettings(context);
		final ConcurrentHashMap<DriveConstants.SettingKey, Object> map = SettingHelper.getInstance().getCurrentSetting(settingList);

		Util.getBackupSettingUploadObject(context, map, new AttributeMapCallback() {
            @Override
            public void onAttributeMap(HashMap<String, String> objectMap) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("backup_device_settings_key", objectMap);
                // Result code 1, with the attribute map as a Serializable under
                // backup_device_settings_key.
                receiver.send(1, bundle);
            }
        });
	}

	/**
	 * Cancels the running task, if any, and starts a new one.
	 *
	 * @param receiver
	 */
	public void startSearchTask(ResultReceiver receiver) {
		// Any running task is cancelled first, so only the newest search keeps reporting to its
		// receiver.
		if (eventDispatcher != null) {
			eventDispatcher.cancel();
			eventDispatcher = null;
		}
		eventDispatcher = new FixedListTask();
		eventDispatcher.performTask(context, fileDatabase, receiver);
	}

	public void getAppVersion(ResultReceiver receiver) {
		// The version arrives later through the token callback. Nothing is sent from this method
		// itself.
		getHttpRequestFactory().setTokenCallback(createVersionCallback(receiver));
		JioAnalyticUtil.logVersionApiCalled(context.getApplicationContext());
	}

	/**
	 * Saves the current user details to the SDK db
	 * @param context
	 */
	public void saveUserDetails3(final Context context) {
		getUserInfoManager().saveUserDetails(context);
	}

	/**
	 * @param receiver
	 * @return callback that reports success or failure to the receiver
	 */
	public final HttpRequestHandler.ResultCallback createContentInfoCallback(final ResultReceiver receiver) {
		HttpRequestHandler.ResultCallback callback = new HttpRequestHandler.ResultCallback() {
			@Override
			public void onFault(JioTejException jioExp) {
				// The receiver is optional. It gets -1 on fault and 1 on success, with a null
				// bundle in both cases.
				if (receiver != null)
					receiver.send(-1, null);
			}

			@Override
			public void onResult(String result, JSONObject output) {
				if (receiver != null)
					receiver.send(1, null);
			}
		};
		return callback;
	}

	public void emptyTrash2(ResultReceiver receiver) {
		getAmikoManager().emptyTrash(receiver);
	}

	public void fetchWebPromotionUrl(ResultReceiver receiver, String pageType){
		// The error starts as an empty exception, so the failure bundle always carries one even if
		// no specific error was parsed.
		JioTejException error = new JioTejException();
		String url = null;
		try {
			HashMap<String, Object> requestParams = new HashMap();
			requestParams.put("type", pageType);
			CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "fetch_web_promotions_service", DataSourceType.NETWORK, requestParams);
			// Blocks until the response arrives, so the result is sent on the calling thread.
			JSONObject jsonObject = CallRequestHelper.INSTANCE.executeForJson(callRequest, "");

			if (jsonObject.has("url")) {
				url = jsonObject.getString("url");
			} else {
				error = ParserUtil.parseErrorResponse(jsonObject);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			error.setError(e.toString());

		}catch (JioTejException jioTejException) {
			error = jioTejException;
			error.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
			error.setError(e.toString());
		}
		Bundle bundle = new Bundle();
		// 45678 carries WEB_URL and 45679 carries JIOSERVICE_EXCEPTION. Callers tell them apart by
		// code.
		if (url != null) {
			bundle.putString("WEB_URL", url);
			receiver.send(45678, bundle);

		}
		else {
			bundle.putSerializable("JIOSERVICE_EXCEPTION", error);
			receiver.send(45679, bundle);
		}

	}

	/**
	 *
	 * @param parentId
	 * @param receiver
	 * @param mediaType
	 * @param sortOption
	 */
	public void getFolderChildCount2(String parentId, ResultReceiver receiver,
	                                        FileFilterType mediaType, SortOption sortOption) {
		getDriveService().getFolderChildCount(parentId, receiver, mediaType, sortOption);
	}

	@NonNull
	public HttpRequestHandler.TokenCallback createVersionCallback(final ResultReceiver receiver) {
		return new HttpRequestHandler.TokenCallback() {
			@Override
			public void onToken(String token) {
				// A null token sends nothing, so the receiver gets no reply.
				if (token != null) {
					Bundle bundle = new Bundle();
					bundle.putString("versionInfo", token);
					bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT");
					receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
				}
			}

			@Override
			public void onFault(JioTejException e) {
				Bundle bundle = new Bundle();
				bundle.putString("versionInfo",
						null);
				bundle.putSerializable("JIOSERVICE_EXCEPTION", e);
				bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_EXCEPTION");
				// Faults use the same result code as success. Callers must check
				// JIOSERVICE_RESULT_TYPE.
				receiver.send(JioResultReceiver.RESULT_SERVER, bundle);
			}
		};
	}

	public void searchFiles(@NotNull String query, long reqKey, @NotNull JioFile.OnFileListListener listener, boolean canNotifyInBetween) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<JioFile> fileDBList = new ArrayList<>();

				// An empty query skips the database and reports an empty list right away.
				if (query.isEmpty()) {
					listener.onFileListForSearch(query, fileDBList, reqKey);
				} else {
					Cursor cursor = null;
					try {
						cursor = getFileDatabase(JioController.this).searchFilesCursor(query);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (cursor != null) {
						try {
							if (cursor.moveToFirst()) {
								do {
									//to make sure that the curssor has the data on this index (may be dummy data or null data)
									if (cursor.getPosition() >= 0) {
										LogUtils.debug("search files", "searchFilesFromDB ");
										fileDBList.add(getFileDatabase(JioController.this).searchFileFromCursor(cursor));

										// The partial list is reported only once, when it reaches
										// exactly 100 rows. The same list object keeps growing
										// afterwards and is reported again at the end.
										if (fileDBList.size() == 100) {
											if (canNotifyInBetween)
													listener.onFileListForSearch(query, fileDBList, reqKey);
										}
									}

								} while (cursor.moveToNext());
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						cursor.close();
					}

					// Always reported, even when the cursor could not be opened, in which case the
					// list is empty.
					listener.onFileListForSearch(query, fileDBList, reqKey);

				}
			}
		});
	}

	public void uploadDeviceContentInfo(final ResultReceiver receiver) {
		// Four types, each with a count key and a size key, gives 8 entries. A value never stored
		// is sent as 0.
		BackupFolderType[] mediaType = {BackupFolderType.Images, BackupFolderType.Video, BackupFolderType.Audio, BackupFolderType.Document};

		HashMap<String, Long> objectMap = new HashMap<>();

		for (BackupFolderType type : mediaType) {
			String typeCount = JioUtils.getMediaTypeCountString(type.name());
			objectMap.put(typeCount, LoginPrefManager.obtain(context).getLong(typeCount, 0L).longValue());
			String typeSize = JioUtils.getMediaTypeSizeString(type.name());
			objectMap.put(typeSize, LoginPrefManager.obtain(context).getLong(typeSize, 0L).longValue());
		}
		try {
			JSONObject json = new JSONObject();
			for (String key : objectMap.keySet()) {
				Long value = objectMap.get(key);
				try {
					json.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			HashMap<String, Object> requestParams =  new HashMap();
			JsonParser jsonParser = new JsonParser();
			RequestBody2 uploadDeviceContentInfoRequestBody = jsonParser.parse(json.toString()).build();
			requestParams.put("uploadDeviceContentInfoRequestBody", new UploadDeviceContentInfoRequestBody(uploadDeviceContentInfoRequestBody));
			CallRequest callRequest = new CallRequest("JIO_SDK_MODULE", "UploadDeviceContentInfo", DataSourceType.NETWORK, requestParams);
			CallRequestHelper.INSTANCE.enqueue(null, callRequest, createContentInfoCallback(receiver), context.getString(R.string.local_error_message));

		} catch (Exception e) {
			// Any failure while building the request reports -1 with a null bundle, the same as a
			// server fault.
			receiver.send(-1, null);
		}
	}

	public void getBackupState2(ResultReceiver receiver) {
		getAmikoManager().getBackupState(receiver);
	}

	/**
	 * @param receiver
	 * @deprecated
	 */
	@Deprecated
	public void getUserQuotaLegacy(ResultReceiver receiver) {
		// No network call is made. The favourites callback runs right away with an empty JSON
		// object.
		final HttpRequestHandler.ResultCallback callback = createFavouritesCallback(receiver);
		callback.onResult("", new JSONObject());
	}

	/**
	 * Retrieve all the file and folder list
	 *
	 * @param folderId
	 * @param sortFilter
	 * @param sortOrder
	 * @return
	 */
	public ArrayList<JioFile> getFilesFromFolder(String folderId, FileFilterType sortFilter, SortOption sortOrder) {
		ArrayList<JioFile> fileDBList = new ArrayList<>();
		try {
			// Exceptions are logged, and the rows read so far are returned. The result is never
			// null.
			Cursor cursor = fileDatabase.queryFolderChildren(folderId, sortFilter, sortOrder);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						//to make sure that the cursor has the data on this index (may be dummy data or null data)
						if (cursor.getPosition() >= 0) {
							fileDBList.add(fileDatabase.fileFromCursor(cursor));
						}

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fileDBList;
	}

	/**
	 * Retrive all the files (no folders) with given sort order
	 *
	 * @param numFiles
	 * @param minSize
	 * @param subType          - order by sub category
	 * @param sortFilter
	 * @param sortOrder
	 * @param maxSize          - used only when minSize is not positive
	 * @return
	 */
	public ArrayList<JioFile> getFilesFromDatabase(long numFiles, long minSize, String subType, FileFilterType sortFilter, SortOption sortOrder,
	                                                      int maxSize) {
		ArrayList<JioFile> fileDBList = new ArrayList<>();

		try {
			boolean skipTemporaryMode = false;
			int maxValue = -1;
			// The size cap applies only when there is no positive minimum size. Otherwise -1 is
			// passed. For example, minSize 0 with maxSize 500 passes 500, and minSize 10 passes
			// -1.
			if (minSize <= 0)
				maxValue = maxSize;

			Cursor cursor =
					fileDatabase.queryFiles(numFiles, minSize, subType, sortFilter, sortOrder, skipTemporaryMode, -1, maxValue);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int isFolderIndex = cursor.getColumnIndex("IsFolder");
					do {
						//to make sure that the cursor has the data on this index (may be dummy data or null data)
						if (cursor.getPosition() >= 0 && cursor.getInt(isFolderIndex) == 0) {
							fileDBList.add(fileDatabase.fileFromCursor(cursor));
						}

					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return fileDBList;
	}
}

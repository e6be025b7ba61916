/*
 * Shows the signed-in account screen: a background task fetches the account, the response handler
 * fills the name, id and photo views, and loader 0 then runs while a progress view shows. The
 * change-password button leads to a reset-password activity, or in ZLA mode to a login activity
 * first. The logout button opens a confirmation dialog whose button callbacks start the logout
 * service, and the logout-finished broadcast plus a handler message end the screen. A tap on the
 * photo can start a gallery or camera pick, then a crop, before ProfilePictureHelper receives the
 * bitmap.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.BaseFragment;
import com.galsavik.mhood.libcommon.ui.dialog.JioProgressDialog;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libcommon.wrappers.WhiteListManager;
import com.galsavik.mhood.libsso.JSSSsoService;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.utils.NetworkRoundImageView;
import com.galsavik.mhood.libsso.utils.ProfilePictureHelper;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManagerImplementation;
import com.galsavik.mhood.services.api.accounts.authentication.LoginActivity;
import com.galsavik.mhood.services.api.accounts.authentication.OTPActivity;
import com.galsavik.mhood.services.api.accounts.authentication.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.authentication.ResetPasswordActivity;
import com.galsavik.mhood.services.api.accounts.authentication.SSOActionService;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.common.JioResponseHandler;
import com.galsavik.mhood.services.api.common.RestCommon;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;
import com.galsavik.mhood.services.api.util.PreferenceUtils;
import com.galsavik.mhood.services.api.util.TaskPoolExecutor;
import com.galsavik.mhood.services.api.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.ChangeUserDialog;
import unnamed.ErrorLogger;

/**
 * Serves as the listener for its own dialogs; the task pool callback onRequestComplete does
 * nothing here.
 */
public class MyAccountFragment extends BaseFragment implements
		SimpleDialogListener,TaskPoolExecutor.INetworkListener {

	/**
	 * Public so PhotoClickListener and PhotoActionMenuTask can disable it on tap and enable it
	 * again once the menu or the no-network dialog shows.
	 */
	public NetworkRoundImageView photo;
	private LayoutInflater layoutInflater;
	private View fragmentView;
	private AccountInfo accountInfo;
	private AccountProviderInterface accountProvider;
	private Button profileButton;
	private Button changePwdButton;

	public static final int MSG_TIMED_OUT = 2;
	/**
	 * Package-private so LogoutReceiver can clear it after unregistering itself; a non-null value
	 * means the receiver is still registered.
	 */
	LogoutReceiver logoutReceiver;
	WhiteListManager whiteListManager;

	public static final int MSG_CLEAR_POPUP = 4;
	private String displayName;
	/**
	 * Also compared in onActivityResult, where a RESULT_OK under this code shows the
	 * password-changed dialog.
	 */
	private final int changePwdRequestCode = MyAccountFragmentCls.CHANGE_PWD_REQUEST;
	private long lastResumeTime = 0;
	private AccountFetchTask accountFetchTask = null;
	/**
	 * Starts empty and is filled from the fetched uid or from preferences; LogoutReceiver sends it
	 * with the logout callback.
	 */
	String userId = "";
	private boolean showProfilePicture = false;
	private boolean enableLongKeyPhoto = false;
	private static final int REQUEST_CODE_GALLERY = MyAccountFragmentCls.REQUEST_CODE_GALLERY;
	private static final int REQUEST_CODE_CAMERA = MyAccountFragmentCls.REQUEST_CODE_CAMERA;
	private static final int REQUEST_CODE_CROP = MyAccountFragmentCls.REQUEST_CODE_CROP;
	private static final int REQUEST_CODE_LOCAL_CROP = MyAccountFragmentCls.REQUEST_CODE_LOCAL_CROP;
	private static final int cropOutputX = MyAccountFragmentCls.CROP_OUTPUT_X;
	private static final int cropOutputY = MyAccountFragmentCls.CROP_OUTPUT_Y;
	/**
	 * Static, so the path and URI set in startCamera are still there when the camera result
	 * arrives, even in a new fragment instance.
	 */
	private static String imagePath;
	private static Uri imageUri;
	private Bitmap bitmap;
	public static final String CHANGE_PWD = MyAccountFragmentCls.CHANGE_PWD;
	private static final String dialogTag = MyAccountFragmentCls.DIALOG_TAG;
	/**
	 * Pre-incremented on every showProgressDialog call, so each progress dialog gets a fresh id:
	 * with a starting value n, the first upload or logout dialog uses n+1 and the next one uses
	 * n+2.
	 */
	private static int progressDialogCount = MyAccountFragmentCls.PROGRESS_DIALOG_ID;
	/**
	 * Static flag that is set while the logout confirmation dialog is up. The dialog's callbacks
	 * and onDestroy clear it, so repeated logout triggers show at most one dialog.
	 */
	public static boolean IS_CLICKS_ON_LOGOUT = MyAccountFragmentCls.IS_CLICKS_ON_LOGOUT;

	public static MyAccountFragment newInstance() {
		MyAccountFragment fragment = new MyAccountFragment();
		return fragment;
	}

	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// PreferenceUtils gets the application here; PhotoClickListener later reads its app
		// context for the network check.
		PreferenceUtils.getInstance().intiPreferenceUtils(
				this.getActivity().getApplication());
		showProfilePicture = getActivity().getResources().getBoolean(
				R.bool.show_profile_picture);
		enableLongKeyPhoto = getActivity().getResources().getBoolean(
				R.bool.enable_long_key_profile_picture);
		accountProvider = AccountProviderFactory.createProvider(getActivity());
		IntentFilter filter = new IntentFilter(
				AuthenticationManagerImplementation.ACTION_LOGOUT_FINISHED);

		whiteListManager = new WhiteListManager(getActivity());

		
		// The receiver is registered on the activity and must be unregistered on the same
		// activity, either by LogoutReceiver on the broadcast or by onDestroy, whichever comes
		// first.
		if (logoutReceiver == null) {
			logoutReceiver = new LogoutReceiver(this);
			this.getActivity().registerReceiver(logoutReceiver, filter);
		}

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
		lastResumeTime = System.currentTimeMillis();
	}

	@Override
	public void onDestroy() {

		// Cleared because the flag is static and would otherwise still block the logout dialog in
		// the next instance of this fragment.
		IS_CLICKS_ON_LOGOUT = false;
		// Non-null only if the logout broadcast has not arrived yet; LogoutReceiver nulls it after
		// unregistering, which keeps this step from unregistering twice.
		if (logoutReceiver != null) {
			Context context = getActivity();
			String packageName = context.getPackageName();
			whiteListManager.isWhiteListedApp(packageName);
			getActivity().unregisterReceiver(logoutReceiver);
			logoutReceiver = null;
		}
		// Remove pending handler messages
		if (mHandler != null) {
			// Drops a pending timeout and a pending message 1, so neither is handled after the
			// fragment is gone.
			mHandler.removeMessages(MSG_TIMED_OUT);
			mHandler.removeMessages(1);
		}

		if (accountFetchTask != null) {
			// After cancel, AsyncTask does not run onPostExecute, and that method also checks
			// isCancelled, so no views of the destroyed fragment are touched.
			accountFetchTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onDialogTimedOut(int requestCode) {
		// Shows an OK-only connection error dialog, which cannot be dismissed by back or an
		// outside touch, and only while the activity exists and its mIsRunning flag is set.
		BaseActivityActionBar a = (BaseActivityActionBar) getActivity();
		if (a != null && a.mIsRunning) {
			SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
					.createBuilder(a, a.getFragmentManager());
			builder.setTitle(R.string.sso_title_connection_error);
			builder.setMessage(R.string.sso_unable_to_reach_server);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			builder.setCancelableOnTouchOutside(false);
			builder.setCancelable(false);
			builder.setRequestCode(BaseActivityActionBar.MSG_TIME_OUT).setTag(
					dialogTag).show();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		fragmentView = inflater.inflate(R.layout.sso_fragment_my_account,
				container, false);
		changePwdButton = (Button) fragmentView.findViewById(R.id.account_change_pwd);
		changePwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In ZLA mode the user signs in again first. The login activity's
				// RESULT_LOGIN_SUCCESS under REQUEST_CODE_LOGIN then refetches the account and
				// opens reset password in onActivityResult.
				if(JSSCommonService.getInstance(getActivity()).isZLAConfig() && ZLAUtils.isZLAModeEnabled(getActivity())) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
		        	intent.putExtra("INTENT_EXTRA_SSO_LEVEL_UPDATE", true);
		        	intent.putExtra("INTENT_EXTRA_HIDE_UNABLE_TO_SIGNIN", true);
		        	intent.putExtra("login_security_dialog", true);
		        	startActivityForResult(intent, AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
				} else {
					openResetPassword();
				}
			}
		});

		Button logoutButton = (Button) fragmentView
				.findViewById(R.id.logout_button);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				logout();

			}
		});
		// The task starts before photo is assigned; photo is only used in onSuccess, which runs
		// later on the UI thread, after onCreateView has returned.
		fetchAccount();
		photo = ((NetworkRoundImageView) fragmentView
				.findViewById(R.id.userPhoto));

		// With the long-key option off the photo takes no taps, and onSuccess sets no
		// PhotoClickListener.
		if (!enableLongKeyPhoto) {
			photo.setClickable(false);
			photo.setLongClickable(false);

		}

		return fragmentView;
	}

	/**
	 * Reads preferences only when no uid is known yet. Login type email uses the stored email,
	 * phone uses the mobile number, and any other type or no type uses the active user. An empty
	 * preference leaves userId empty.
	 */
	private void openResetPassword() {
		Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
		if (TextUtils.isEmpty(userId)) {
			JioPreferences preference = JioPreferences
					.getInstance(getActivity());
			String loginTypeValue = preference
					.getString(AuthenticationManagerImplementation.PREFS_LOGIN_TYPE_KEY);
			if (TextUtils.isEmpty(loginTypeValue)) {
				String userid = preference
						.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
				if (!TextUtils.isEmpty(userid)) {
					userId = userid;
				}
			} else {
				// equalsIgnoreCase lets stored values such as "Email" or "PHONE" match.
				if (loginTypeValue
						.equalsIgnoreCase("email")) {
					String emailId = preference
							.getString(AuthenticationManagerImplementation.PREFS_EMAIL_KEY);
					if (!TextUtils.isEmpty(emailId))
						userId = emailId;

				} else if (loginTypeValue
						.equalsIgnoreCase("phone")) {
					String mobileNumber = preference
							.getString(AuthenticationManagerImplementation.PREFS_MOBILE_KEY);
					if (!TextUtils.isEmpty(mobileNumber))
						userId = mobileNumber;

				} else {
					String activeUserId = preference
							.getString(AuthenticationManagerImplementation.PREFS_ACTIVE_USER);
					if (!TextUtils.isEmpty(activeUserId))
						userId = activeUserId;
				}
			}
		}

		// A RESULT_OK under changePwdRequestCode comes back to onActivityResult, which shows the
		// success dialog.
		intent.putExtra(OTPActivity.USER_ID, userId);
		intent.putExtra(CHANGE_PWD, ResetPasswordActivity.PASSWORD_CHANGE);
		startActivityForResult(intent, changePwdRequestCode);
	}

	@Override
	public void onRequestComplete(int requestCode, String responseJson) {
	}

	/**
	 * Each call makes a new task and replaces the field, so onDestroy cancels only the latest one;
	 * it runs from onCreateView and again after a login success.
	 */
	private void fetchAccount() {
		accountFetchTask = new AccountFetchTask(accountProvider,
				responseHandler, fragmentView);

		// doInBackground ignores this argument; the provider fetches the current account.
		accountFetchTask.execute("Myown");

	}

	/**
	 * Runs from AccountFetchTask.onPostExecute on the UI thread. Each view is filled in its own
	 * try block, so a JioSecurityException from one getter still lets the others be filled.
	 */
	private final JioResponseHandler responseHandler = new JioResponseHandler() {

		@Override
		public <T> void onSuccess(T response) {
			accountInfo = (AccountInfo) response;

			try {
				TextView display_name = ((TextView) fragmentView
						.findViewById(R.id.account_info_display_name));

				if (accountInfo != null) {
					// An empty display name shows the uid, a display name with an empty uid shows
					// nothing, and when both are present the display name shows in title case.
					if (TextUtils.isEmpty(accountInfo.getDisplayName())) {

						display_name.setText(accountInfo.getUid());

					} else {
						if (TextUtils.isEmpty(accountInfo.getUid())) {

							display_name.setText("");
						} else {
							display_name.setText(Utils.titleCase(accountInfo
									.getDisplayName()));
						}
					}
				} else {
					ErrorLogger
							.logDebug(MyAccountFragment.this.getClass(),
									"AccountInfo is not currently available to populate account_info_display_name.");
				}
				// Used for logout
				displayName = display_name.getText().toString();

			} catch (JioSecurityException jSE) {

				ErrorLogger.logWarning(MyAccountFragment.this.getClass(),
						"Blocked from getting the display name", jSE);
			}
			try {
				TextView userId = ((TextView) fragmentView
						.findViewById(R.id.account_id));
				if (accountInfo != null) {

					if (TextUtils.isEmpty(accountInfo.getUid())) {

						userId.setText("");
					} else {
						// Kept on the fragment so openResetPassword skips its preference lookup
						// and LogoutReceiver reports this uid.
						MyAccountFragment.this.userId = accountInfo.getUid();
						userId.setText(MyAccountFragment.this.userId);
					}
				} else {
					ErrorLogger
							.logDebug(MyAccountFragment.this.getClass(),
									"AccountInfo is not currently available to populate account_id.");
				}
			} catch (JioSecurityException jSE) {

				ErrorLogger.logWarning(MyAccountFragment.this.getClass(), "Blocked from getting the account_id",
						jSE);
			}
			try {

				if (accountInfo != null) {

					if (!TextUtils.isEmpty(accountInfo.getPhotoUrl())) {
						// The URL is loaded through the common library's image loader only when
						// the show_profile_picture resource flag is true.
						if (showProfilePicture)
							photo.setImageUrl(accountInfo.getPhotoUrl(),
									JSSSsoService.getInstance(getActivity())
											.getCommonLibrary()
											.getImageLoader());
					}
				} else {
					ErrorLogger
							.logDebug(MyAccountFragment.this.getClass(),
									"AccountInfo is not currently available to populate userPhoto with photo URL.");
				}
			} catch (JioSecurityException jSE) {

				ErrorLogger.logWarning(MyAccountFragment.this.getClass(), "Blocked from getting the photo", jSE);
			}
				// Set again on each success, so the latest listener replaces the earlier one.
				if(enableLongKeyPhoto){
				photo.setOnClickListener(new PhotoClickListener(MyAccountFragment.this));
			}

			// AccountFetchTask hid the progress view just before this handler ran; it shows again
			// while loader 0 runs, and AccountsLoaderCallbacks hides it when the load finishes or
			// resets.
			if (fragmentView != null) {
				fragmentView.findViewById(R.id.progress).setVisibility(
						View.VISIBLE);
			}
			if (fragmentView != null) {

				profileButton = (Button) fragmentView
						.findViewById(R.id.account_profile);

				profileButton.setOnClickListener(new ProfileClickListener(MyAccountFragment.this));
			}
			// When the IDAM version is "v3", the progress view is hidden at once instead of
			// waiting for the loader.
			if (RestCommon.getIDAMVersion(getActivity()).toString()
					.equalsIgnoreCase("v3")) {
				View v = MyAccountFragment.this.getView();
				if (v != null) {
					v.findViewById(R.id.progress).setVisibility(View.GONE);
				}
			}
			AccountsLoaderCallbacks callbacks = new AccountsLoaderCallbacks(MyAccountFragment.this);
			// initLoader on the first success; later successes, such as a refetch after login, use
			// restartLoader so loader 0 loads again with the new callbacks instead of reusing the
			// old result.
			Loader<Object> loader = getActivity().getLoaderManager().getLoader(0);
			if(loader == null) 
				getActivity().getLoaderManager().initLoader(0, null, callbacks);
			else
				getActivity().getLoaderManager().restartLoader(0, null, callbacks);
		}

		@Override
		public void onActivityRequest(Intent intent, int requestCode) {
			// Starts the activity through this fragment, so its result comes back to this
			// fragment's onActivityResult.
			startActivityForResult(intent, requestCode);
		}

	};

	/**
	 * Closes any progress dialog and shows the no-network dialog. It also enables the photo again,
	 * which PhotoClickListener disabled on tap, so the user can retry.
	 */
	void showNetworkUnavailableDialog() {
		if (getActivity() != null) {
			JioProgressDialog
					.dismissProgressDialog(getActivity().getFragmentManager());
			SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
					.createBuilder(getActivity().getApplicationContext(),
							getActivity().getFragmentManager());
			builder.setTitle(R.string.sso_network_availability_title);
			builder.setMessage(R.string.sso_profile_pic_network_availability_description);
			builder.setPositiveButtonText(R.string.sso_cancel);
			builder.setRequestCode(4).setTag("MyAccountFragment.DIALOG_TAG")
					.show();
			photo.setEnabled(true);
		}
	}

	/**
	 * Reached from the logout button, from message 3 and from the 1002 positive button; the flag
	 * makes a second call do nothing until the dialog is answered or cancelled.
	 */
	private void logout() {
		if (!IS_CLICKS_ON_LOGOUT) {
			IS_CLICKS_ON_LOGOUT = true;
			if (getActivity() != null) {
				// runOnUiThread runs the block at once when already on the UI thread and posts it
				// otherwise.
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// Shows the logout confirmation dialog with the user's photo and name
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						Bitmap io = null;
						// Sends the shown photo as PNG bytes when pictures are enabled and its
						// drawable holds a bitmap; in every other case the default profile picture
						// resource is compressed instead.
						if (photo != null && showProfilePicture) {
							Drawable drawable = photo.getDrawable();
							BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);

							io = bitmapDrawable.getBitmap();
							if (io != null)
								io.compress(Bitmap.CompressFormat.PNG, 100,
										stream);
							else {
								io = BitmapFactory.decodeResource(
										getResources(),
										R.drawable.sso_my_ac_default_profile_pic);
								io.compress(Bitmap.CompressFormat.PNG, 100,
										stream);
							}
						} else {
							io = BitmapFactory.decodeResource(getResources(),
									R.drawable.sso_my_ac_default_profile_pic);
							io.compress(Bitmap.CompressFormat.PNG, 100, stream);
						}
						
							
						// When the fetch set no name, the stored common name preference is used.
						if (TextUtils.isEmpty(displayName)) {
							JioPreferences preference = JioPreferences
									.getInstance(getActivity());
							displayName = preference
									.getString(AuthenticationManagerImplementation.PREFS_COMMON_NAME_TYPE);
						}
						// getChildFragmentManager exists only from API 17, so older versions use
						// the activity's fragment manager and pass this fragment as the dialog's
						// listener.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {

							ChangeUserDialog.ChangeUserDialogBuilder c = ChangeUserDialog.createBuilder(
									getActivity(), getChildFragmentManager());
							// Request code 1001 sends this dialog's buttons to the 1001 cases in
							// onPositiveButtonClicked and onNegativeButtonClicked.
							c.setDisplayName(displayName).setProfilePicture(stream.toByteArray()).setRequestCode(1001);
							c.setCancelableOnTouchOutside(false);
							c.show();
						} else {
							ChangeUserDialog.ChangeUserDialogBuilder c = ChangeUserDialog.createBuilder(
									getActivity(), getActivity()
											.getFragmentManager(),
									MyAccountFragment.this);
							c.setDisplayName(displayName).setProfilePicture(stream.toByteArray()).setRequestCode(1001);
							c.setCancelableOnTouchOutside(false);
							c.show();
						}

					}
				});
			}
		}
	}

	/**
	 * Clears the logout flag for a neutral click from any dialog, whatever its request code.
	 */
	@Override
	public void onNeutralButtonClicked(int requestCode) {
		IS_CLICKS_ON_LOGOUT = false;
	}

	@Override
	public void onCancelled(int requestCode) {

		IS_CLICKS_ON_LOGOUT = false;

	}

	/* Image Uploading Code */

	protected void chooseBrowseSDCardAndUploadPhotoFromServer() {

		// Before KitKat a chooser over ACTION_GET_CONTENT for images opens; from KitKat on,
		// ACTION_PICK on external media images. Both results return under REQUEST_CODE_GALLERY.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(intent, "select image"),
					REQUEST_CODE_GALLERY);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_CODE_GALLERY);
		}
	}

	/**
	 * Resets the static path and URI first, so if startCamera cannot make a file they stay null
	 * instead of pointing at an earlier capture.
	 */
	public void chooseCameraAndUploadPhotoFromServer() {
		imagePath = null;
		imageUri = null;
		startCamera();
	}

	/**
	 * Fallback when no activity answers the crop intent or the external crop returns no data. It
	 * passes both the path and the URI and asks for the bitmap in the result extras.
	 */
	protected void chooseLocalCropFeature() {
		Intent intent = new Intent(getActivity().getApplicationContext(),
				CropImageActivity.class);
		intent.putExtra("ImageURL", imagePath);
		intent.putExtra("ImageURI", imageUri);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_LOCAL_CROP);

	}

	public void startCamera() {
		// Starts camera.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = null;
		// The capture file sits in the external storage root and is named by the current time in
		// milliseconds plus ".jpg". Without mounted storage, no file is made and the camera is not
		// started.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String file_path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separatorChar
					+ System.currentTimeMillis()
					+ ".jpg";

			file = new File(file_path);
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
			} catch (IOException ex) {
				ErrorLogger.logError(getClass(), "Could not create file." + ex);
			}
		} else {
			ErrorLogger
					.logError(getClass(),
							"Please use the gallery to upload profile picture or insert SD-CARD");
		}

		// EXTRA_OUTPUT tells the camera to write to this file; the static path and URI let
		// onActivityResult find it when the result intent carries no data.
		if (file != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			imagePath = file.getPath();
			imageUri = Uri.fromFile(file);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}

	/**
	 * inSampleSize 3 asks the decoder to keep about one pixel in three per side, so a 3000x1500
	 * image decodes near 1000x500; the decoder may round the factor.
	 */
	public Bitmap getBitmapFromPath() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 3;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * RESULT_OK covers the change-password success and the photo steps from gallery or camera to
	 * crop to upload. RESULT_LOGIN_SUCCESS refetches the account. RESULT_LOGIN_CANCELLED may
	 * finish the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == changePwdRequestCode) {
				JioProgressDialog
						.dismissProgressDialog(getFragmentManager());
				SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
						.createBuilder(getActivity(), getFragmentManager());
				builder.setTitle(R.string.sso_pwd_change_success_dialog_title);
				builder.setMessage(R.string.sso_pwd_change_success_dialog_message);
				builder.setPositiveButtonText(R.string.sso_button_ok);
				builder.show();
			}

			if (requestCode == REQUEST_CODE_GALLERY) {
				if (data != null) {
					imageUri = data.getData();
					cropImage(imageUri);
				}
			} else if (requestCode == REQUEST_CODE_CAMERA) {
				// Camera apps given EXTRA_OUTPUT may return no data, so the static imageUri from
				// startCamera is cropped instead.
				if (data != null && data.getData() != null) {
					imageUri = data.getData();
					cropImage(imageUri);
				} else {
					cropImage(imageUri);
				}
			} else if (requestCode == REQUEST_CODE_CROP) {
				if (data != null) {
					Uri croppedImageUri = data.getData();
					Bundle extras = data.getExtras();
					// The crop intent asked for return-data, so the cropped bitmap arrives in the
					// "data" extra.
					bitmap = extras.getParcelable("data");
					// Built only for its effect; no reference to the helper is kept here.
					new ProfilePictureHelper(bitmap, photo, getActivity(),
							mHandler);
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Each upload gets a new dialog id from the pre-incremented static
								// counter.
								showProgressDialog(
										++progressDialogCount,
										(BaseActivityActionBar) getActivity(),
										MyAccountFragment.this,
										getFragmentManager(),
										getString(R.string.sso_uploading_title),
										getString(R.string.sso_uploading_progress_message),
										false);
							}
						});
					}
					/**
					 * Deleting copy of cropped image.
					 */
					if (croppedImageUri != null) {
						final ContentResolver resolver = getActivity()
								.getApplicationContext().getContentResolver();
						resolver.delete(croppedImageUri, null, null);
						imageUri = null;
					}
				} else {
					// If the external crop returns no data, the local crop activity is used
					// instead.
					chooseLocalCropFeature();
				}
			} else if (requestCode == REQUEST_CODE_LOCAL_CROP) {
				Bundle localExtras = data.getExtras();
				if (localExtras != null) {
					Bitmap photo = localExtras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				}
				if (data != null) {
					Uri croppedImageUri = data.getData();
					Bundle extras = data.getExtras();
					bitmap = extras.getParcelable("data");

					new ProfilePictureHelper(bitmap, photo, getActivity(),
							mHandler);

					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showProgressDialog(
										++progressDialogCount,
										(BaseActivityActionBar) getActivity(),
										MyAccountFragment.this,
										getFragmentManager(),
										getString(R.string.sso_uploading_title),
										getString(R.string.sso_uploading_progress_message),
										false);
							}
						});
					}

					if (croppedImageUri != null) {
						final ContentResolver resolver = getActivity()
								.getApplicationContext().getContentResolver();
						resolver.delete(croppedImageUri, null, null);
					}
					// Cleared whether or not a cropped copy was deleted, so the next pick starts
					// without an old URI.
					imageUri = null;
				} else {
					if (resultCode != Activity.RESULT_CANCELED) {
						if (requestCode == REQUEST_CODE_CROP) {
							/**
							 * When external crop API fails, go for Internal
							 * crop API.
							 */
							chooseLocalCropFeature();
						}
					}
				}
			}
		} else if (resultCode == PublicAPIConstants.RESULT_LOGIN_SUCCESS) {
			// After a fresh login the account is refetched; when the login came from
			// REQUEST_CODE_LOGIN, reset password opens next.
			fetchAccount();
			if(requestCode == AuthenticationManagerImplementation.REQUEST_CODE_LOGIN)
				openResetPassword();
			
		 
		} else if (resultCode == PublicAPIConstants.RESULT_LOGIN_CANCELLED) {
			// A cancelled login finishes the activity, except when it came from the
			// change-password flow or from REQUEST_CODE_LOGIN, where the screen stays.
			if(requestCode != changePwdRequestCode && requestCode != AuthenticationManagerImplementation.REQUEST_CODE_LOGIN  )
			getActivity().finish();
		 
		}

	}

	/**
	 * Queries the package manager for activities that handle the crop action. If any exist, the
	 * first one is started with a 1:1 aspect, output cropOutputX by cropOutputY and return-data;
	 * otherwise the local crop runs. A null URI does nothing, and ActivityNotFoundException is
	 * caught and ignored.
	 */
	private void cropImage(Uri picUri) {
		// call the standard crop action intent (the user device may not
		// support it)
		try {
			if (picUri != null) {
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				// indicate image type and Uri
				cropIntent.setDataAndType(picUri, "image/*");
				// retrieve the list of applications that can perform the crop
				// operation
				List<ResolveInfo> list = getActivity().getApplicationContext()
						.getPackageManager()
						.queryIntentActivities(cropIntent, 0);
				if (list.size() > 0) {
					// set crop properties and retrieve data on return
					cropIntent.putExtra("crop", "true");
					cropIntent.putExtra("aspectX", 1);
					cropIntent.putExtra("aspectY", 1);
					cropIntent.putExtra("outputX", cropOutputX);
					cropIntent.putExtra("outputY", cropOutputY);
					cropIntent.putExtra("return-data", true);
					// create new Intent to catch the crop results
					Intent i = new Intent(cropIntent);
					// use the first application in the list
					ResolveInfo res = list.get(0);
					// Setting the component sends the intent straight to that first activity, with
					// no chooser.
					i.setComponent(new ComponentName(res.activityInfo.packageName,
							res.activityInfo.name));
					// start the Activity
					startActivityForResult(i, REQUEST_CODE_CROP);
				} else {
					// go for Internal Crop feature.
					chooseLocalCropFeature();
				}
			}
		} catch (ActivityNotFoundException anfe) {
		}
	}

	/**
	 * 1001 is the logout confirmation from logout(): it clears the flag, shows a logout progress
	 * dialog and starts the logout service, whose finish broadcast reaches LogoutReceiver. 1002
	 * calls logout again, and 1003 starts a login activity.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case 1002:
			logout();
			break;
		case 1001:
			IS_CLICKS_ON_LOGOUT = false;
			showProgressDialog(++progressDialogCount,
					(BaseActivityActionBar) getActivity(),
					MyAccountFragment.this, getFragmentManager(),
					getString(R.string.sso_dialog_title_logout),
					getString(R.string.sso_logout_progress_message), false);
			SSOActionService.startLogoutService(getActivity());
			NotificationManager nm = (NotificationManager) getActivity()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(257);
			break;
		case 1003:
			// Uses the same extras as the ZLA change-password login except the security dialog
			// flag; its success returns under REQUEST_CODE_LOGIN and so leads to reset password.
			Intent intent = new Intent(getActivity(), LoginActivity.class);
        	intent.putExtra("INTENT_EXTRA_SSO_LEVEL_UPDATE", true);
        	intent.putExtra("INTENT_EXTRA_HIDE_UNABLE_TO_SIGNIN", true);
        	startActivityForResult(intent, AuthenticationManagerImplementation.REQUEST_CODE_LOGIN);
			break;
		default:

		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Only the logout dialog's negative button clears the flag.
		if (requestCode == 1001) {
			IS_CLICKS_ON_LOGOUT = false;
		}
	}

	/**
	 * Nothing is done except logging an error when msg is null or mIsRunning is false. Code 3
	 * starts logout, MSG_CLEAR_POPUP closes the progress dialog, and 5 also drops a pending
	 * MSG_TIMED_OUT. Any other code, such as the 1 that LogoutReceiver posts, ends the screen.
	 */
	@Override
	public void processCustomMessage(Message msg) {
		if (msg != null && mIsRunning) {
			switch (msg.what) {
			case 3:
				logout();
				break;
			case MSG_CLEAR_POPUP:
				dismissProgressDialog(getFragmentManager());
				break;
			case 5:
				dismissProgressDialog(getFragmentManager());
				mHandler.removeMessages(MSG_TIMED_OUT);
				break;
			default:
				dismissProgressDialog(getFragmentManager());
				// Pops the back stack, removes this fragment, sets RESULT_LOGOUT_SUCCESS for the
				// caller and finishes the activity.
				if (getActivity() != null) {
					getActivity().getFragmentManager()
							.popBackStack();
					getActivity().getFragmentManager()
							.beginTransaction().remove(this).commit();
					getActivity().setResult(
							AuthenticationManagerImplementation.RESULT_LOGOUT_SUCCESS);
					getActivity().finish();
				}

				break;
			}

		} else {
			ErrorLogger.logError(MyAccountFragment.class, "Something weird !!");
		}
	}

	/**
	 * Shows the progress view, fetches the account on a worker thread and passes the response to
	 * the handler on the UI thread; the given view must contain R.id.progress.
	 */
	public class AccountFetchTask extends AsyncTask<String, Void, JioResponse> {

		private AccountProviderInterface provider = null;
		private JioResponseHandler responseHandler = null;
		private View view;

		AccountFetchTask(AccountProviderInterface provider,
				JioResponseHandler responseHandler, View view) {
			this.provider = provider;
			this.responseHandler = responseHandler;
			this.view = view;
		}

		@Override
		protected void onPreExecute() {
			view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}

		@Override
		protected JioResponse doInBackground(String... accountIds) {

			JioResponse jioResponse = null;

			jioResponse = provider.retrieveAccount(false, false);

			return jioResponse;
		}

		protected void onPostExecute(JioResponse jioResponse) {
			// A task cancelled in onDestroy touches no views.
			if (!isCancelled()) {
				new StringBuilder("response: ").append(jioResponse);
				view.findViewById(R.id.progress).setVisibility(View.GONE);
				try {
					// If process throws JioException, the fields are not filled. In ZLA mode the
					// name view then shows the stored common name, which logout also reuses.
					jioResponse.process(responseHandler);
				} catch (JioException exception) {
					ErrorLogger
							.logDebug(getClass(),
									"AccountInfo is not currently available to populate this fragment.",
									exception);

					if(JSSCommonService.getInstance(getActivity()).isZLAConfig() && ZLAUtils.isZLAModeEnabled(getActivity())) {
						TextView  display_name = ((TextView) fragmentView.findViewById(R.id.account_info_display_name));
						JioPreferences preference = JioPreferences
								.getInstance(getActivity());
						String nameType = preference.getString(
								AuthenticationManagerImplementation.PREFS_COMMON_NAME_TYPE);
						display_name.setText(nameType);
						displayName = display_name.getText().toString();
						
					}
				}

			}
		}

	}

	/**
	 * Receives the result of the asynchronous captive-portal check that PhotoClickListener starts.
	 * Without a portal it opens the photo menu; with one it shows the no-network dialog. Both go
	 * through runOnUiThread.
	 */
	public class MyPortalListener implements
			CommonUtils.IcaptivePortalListener {

		private View view;

		MyPortalListener(View view) {
			this.view = view;

		}

		@Override
		public void onResponse(boolean isCaptivePortal) {
			if (!isCaptivePortal) {
				if (view != null) {
					if (getActivity() != null)
						getActivity().runOnUiThread(new PhotoActionMenuTask(MyAccountFragment.this, view));
				}
			} else if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					 private MyPortalListener listener = MyPortalListener.this;

		                public final void run()
		                {
		                    listener.getOuter().showNetworkUnavailableDialog();
		                }

				});
			 
			}

		}

		/**
		 * Lets the anonymous runnable reach the fragment for the network dialog.
		 */
		final MyAccountFragment getOuter() {
			return MyAccountFragment.this;
		}
	}

}

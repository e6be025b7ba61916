/*
 * Collects a one-time code, either typed into the input field or taken from an incoming SMS, and
 * routes it to a flow chosen by the integer mode in the launching intent. CAF activation opens a
 * change-password screen, ACCOUNT_ACTIVATION runs a background activation task, and any other mode
 * goes through doOtpAuthentication, which either retrieves the id in the background or opens the
 * reset-password screen. Except in email mode, a five-minute countdown limits the wait and ends
 * the screen with OTP_FAIL_RESULT when it runs out. The SMS receiver is registered in onResume and
 * parked in pausedSmsReceiver during onPause; once a code is consumed it is unregistered and set
 * to null. Results from child screens and background tasks become this activity's own result
 * before it finishes, and retrieval callbacks travel through OtpHandler, which survives
 * configuration changes.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.ui.AbstractPauseHandler;
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.ui.fragment.MyAccountFragment;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.ErrorLogger;

/**
 * Activity used for entering otp and presses the 'Submit' button to consume the
 * entered value.
 * <pre class="prettyprint">
 * On Creation it reuses the handler from the last non-configuration instance (from orientation change), or creates a new one.
 * </pre>
 */

public class OTPWaitingActivity extends BaseActivityActionBar implements
		SimpleDialogListener, LoginTasks.RetrieveJioIdCallback, LoginTasks.ActivationCallback {
	/**
	 * Reused across rotations through getLastNonConfigurationInstance; the id-retrieval callbacks
	 * send messages through it instead of touching views directly.
	 */
	private OtpHandler handler;
	private String userId;
	private String retrievedJioId;
	/**
	 * Read from the MyAccountFragment.CHANGE_PWD extra, defaulting to 0; both the SMS path and the
	 * Submit button branch on this value.
	 */
	private int changePwdMode;
	private LoginTasks.RetrieveJioIdTask retrieveTask;
	private CountDownTimer timer;
	private LinearLayout progressLayout;
	private TextView notReceivedText;
	private ProgressBar progressBar;
	private final int permissionRequestCode =1001;
	/**
	 * Five minutes in milliseconds; also the denominator in updateProgress, so the bar and the
	 * clock stay in step.
	 */
	protected static final int TIMER_RUNTIME = 300000;

	/**
	 * Only the exact value "email" hides the timer; null or any other value runs the countdown.
	 */
	private String modeType = null;

	private EditText otpInput;
	public static String OTP_VALUE = "otp";
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	Button submitButton;

	private View lineDivider;

	public static final int RETRIEVE_JIO_ID_SUCCESS = 204;
	public static final int RETRIEVE_JIO_ID_FAILURE = 7;
	public static final int REQUEST_CODE_JIO_ID = 550;
	public static final int ACCOUNT_ACTIVATION_RESULT_SUCCESS = 203;
	public static final int OTP_FAIL_RESULT = 401;
	public static final int ACCOUNT_ACTIVATION_RESULT_FAILED = 999;
	private String accountStatus = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 102 is used for every child screen started here, so all child results
		// arrive in this block; result codes not listed leave this activity open.
		if (requestCode == 102) {
			// Result 202 passes the user id and the forgot-password mode extra back to the caller.
			if (resultCode == 202) {
				Intent intent = new Intent();
				intent.putExtra(OTPActivity.USER_ID, userId);
                intent.putExtra("MODE_TYPE_FORGOT_PASSWORD", getIntent().getIntExtra("MODE_TYPE_FORGOT_PASSWORD", 0));
                setResult(202, intent);
				finish();
			} else if (resultCode == AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED) {
				setResult(AuthenticationManagerImplementation.RESULT_LOGIN_CANCELLED);
				finish();
			} else if (resultCode == AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY) {
				setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY);
				finish();
			}else if (resultCode == AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY) {
				setResult(AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY, data);
				finish();
			}else if (resultCode == ACCOUNT_ACTIVATION_RESULT_SUCCESS) {
				final Intent intent = new Intent();
				intent.putExtra(OTPActivity.USER_ID, userId);
				setResult(ACCOUNT_ACTIVATION_RESULT_SUCCESS, intent);
				finish();
			} else if (resultCode == RETRIEVE_JIO_ID_SUCCESS) {
				final Intent intent = new Intent();
				// This local shadows the field and takes the id from the child's returned data,
				// not the id this screen was launched with.
				final String userId = data
						.getStringExtra(OTPActivity.USER_ID);
				intent.putExtra(OTPActivity.USER_ID, userId);
				setResult(RETRIEVE_JIO_ID_SUCCESS, intent);
				finish();
			}

		}
	}

	/**
	 * Keeps the receiver object while the activity is paused so onResume can register the same
	 * instance again; smsReceiver is null during that time.
	 */
	private BroadcastReceiver pausedSmsReceiver;

	BroadcastReceiver smsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(SMS_RECEIVED)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// retrieve the SMS message received
					Object[] pdus = (Object[]) bundle.get("pdus");
					// Each PDU in the "pdus" extra becomes one SmsMessage, so a multi-part message
					// is checked part by part.
					final SmsMessage[] msgs = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

					}
                    // Stops at the first part that starts an activation; the receiver is
                    // unregistered and nulled so onPause and onDestroy do not unregister it a
                    // second time.
                    for (SmsMessage smsMessage : msgs) {
                        if (handleOtpSms(smsMessage)) {
                            unregisterReceiver(smsReceiver);
                            smsReceiver = null;
                            return;
                        }
                    }
				}
			}
		}

		/**
		 * Handle OTP sms.
		 * 
		 * @param smsMsg
		 *            the SmsMessage
		 * @return True if the message started an account activation, False otherwise.
		 */
		private boolean handleOtpSms(final SmsMessage smsMsg) {
			// True only on the ACCOUNT_ACTIVATION branch; the doOtpAuthentication branch
			// unregisters the receiver itself.
			boolean result = false;
			// Messages are ignored unless the sender address contains one of these two substrings.
			if (smsMsg.getOriginatingAddress().contains("JIONET")
					|| smsMsg.getOriginatingAddress().contains("INFOTP")) {

				// Keep the first run of digits of the message body as the otp.
				String str = smsMsg.getMessageBody();
				// The (?s) flag lets the trailing .* swallow newlines, so only the first run of
				// digits survives; for example "Code 4821 valid, ref 77" becomes "4821".
				String otpValue=str.replaceAll("(?s)^[^0-9]*([0-9]*).*","$1");
				// Same three-way split as the Submit button handler; the ACCOUNT_ACTIVATION branch
				// reports back through activationSuccess or activationFailure.
				if (changePwdMode == ResetPasswordActivity.CAF_ACCOUNT_ACTIVATION) {
					final Intent intent = new Intent(OTPWaitingActivity.this, ChangePasswordActivity.class);
					intent.putExtra(OTP_VALUE, otpValue.trim());
					intent.putExtra(OTPActivity.USER_ID, userId);
					intent.putExtra(OTPActivity.ACCOUNT_STATUS, accountStatus);
					// The timer is cancelled so its onFinish cannot end this activity with
					// OTP_FAIL_RESULT while the child screen is open.
					if (timer != null) {
						timer.cancel();
					}
					startActivityForResult(intent, 102);
					
				} else if (changePwdMode != ResetPasswordActivity.ACCOUNT_ACTIVATION) {
					doOtpAuthentication(otpValue.trim());
					
				} else {
					// For verifying user id after signup.
					showProgressDialog(51, OTPWaitingActivity.this,
							getFragmentManager(),

							getString(R.string.sso_otp_dialog_title_activate),
							getString(R.string.sso_otp_waiting_progress_dialog_message),
							false);
					final AuthenticationProviderInterface apiInstance = AuthenticationProviderFactory
							.createProvider(OTPWaitingActivity.this);
					final LoginTasks.AccountActivateTask accountActivateTask = new LoginTasks.AccountActivateTask(
							apiInstance, OTPWaitingActivity.this);
					accountActivateTask.execute(userId,otpValue.trim(),null);
					result = true;
				}
			}
			return result;
		}
	};

	@Override
	public void onDestroy() {
		// Null here when a code was already consumed or the receiver is parked, which avoids a
		// second unregister.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}

		super.onDestroy();
	}

	@Override
	public int getActionBarMenuId() {
		return -1;
	}

	@Override
	public HashMap<Integer, JioMenuItem> getMenuItems() {
		return null;
	}

	@Override
	public void onDialogTimedOut(final int requestCode) {
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.sso_activity_otp_autoconsume);
		setTitle(R.string.sso_verify_otp_title);
		setHomeDisabled(true);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
		notReceivedText = (TextView) findViewById(R.id.text_otp_not_received);
		lineDivider = findViewById(R.id.line);

		// When extras are absent, userId, modeType and accountStatus stay null and the mode stays
		// 0.
		if (getIntent() != null) {
			userId = getIntent().getStringExtra(OTPActivity.USER_ID);
			changePwdMode = getIntent().getIntExtra(
					MyAccountFragment.CHANGE_PWD, 0);
			modeType = getIntent().getStringExtra(OTPActivity.MODE_TYPE);
			accountStatus = getIntent().getStringExtra(OTPActivity.ACCOUNT_STATUS);
		}

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		final TextView timeText = (TextView) findViewById(R.id.text_time_count);


		if (modeType != null && modeType.equals("email")) {
			progressLayout.setVisibility(View.GONE);
			lineDivider.setVisibility(View.GONE);

		} else {
			progressLayout.setVisibility(View.VISIBLE);
			timer = new CountDownTimer(TIMER_RUNTIME, 1000) {
				public void onTick(long millisUntilFinished) {
					// Example: with 125000 ms left, 125 seconds shows as "02:05", and the elapsed
					// 175000 ms goes to updateProgress.
					long totalSeconds = millisUntilFinished / 1000;
					long minutes = totalSeconds / 60;
					long seconds = totalSeconds % 60;

					timeText.setText(String.format("%02d", minutes) + ":"
							+ String.format("%02d", seconds));

					// Passes elapsed time, not remaining time, so the bar fills as the deadline
					// approaches.
					updateProgress((int) (TIMER_RUNTIME - millisUntilFinished));
				}

				public final void onFinish() {


					// Unregistering before finishing keeps a late SMS from starting a flow after
					// the timeout.
					if (smsReceiver != null) {
						unregisterReceiver(smsReceiver);
						smsReceiver = null;
					}

					setResult(OTP_FAIL_RESULT);
					finish();
					notReceivedText.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);


				}
			};

			timer.start();
		}

		submitButton = (Button) findViewById(R.id.button_submit);
		otpInput = (EditText) findViewById(R.id.edit_otp);

		// Starts disabled; only the text watcher below turns it on.
		submitButton.setEnabled(false);

		otpInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Enabled only for non-empty trimmed text with no inner space, so "4821" enables
				// the button and "48 21" disables it.
				if (otpInput.getText().toString().trim().length() > 0
						&& otpInput.getText().toString().trim()
								.split(" ").length == 1) {
					submitButton.setEnabled(true);

				} else {
					submitButton.setEnabled(false);
				}

			}
		});



		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled on click so the same code is not submitted twice; it becomes enabled
				// again only after a text change, such as the clearing done in activationFailure.
				submitButton.setEnabled(false);

				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}


				// Mirrors handleOtpSms but uses the typed value; this CAF branch also stops SMS
				// listening before opening the child screen.
				if (changePwdMode == ResetPasswordActivity.CAF_ACCOUNT_ACTIVATION) {
					final Intent intent = new Intent(OTPWaitingActivity.this, ChangePasswordActivity.class);
					intent.putExtra(OTP_VALUE, otpInput.getText().toString().trim());
					intent.putExtra(OTPActivity.USER_ID, userId);
					intent.putExtra(OTPActivity.ACCOUNT_STATUS, accountStatus);
					if(smsReceiver!=null)
					{
						unregisterReceiver(smsReceiver);
						smsReceiver=null;
					}
					if (timer != null) {
						timer.cancel();
					}
					startActivityForResult(intent, 102);
				}
                else if (changePwdMode != ResetPasswordActivity.ACCOUNT_ACTIVATION) {
					doOtpAuthentication(otpInput.getText().toString().trim());

				} else {
					// For verifying user id after signup.
					showProgressDialog(51, OTPWaitingActivity.this,
							getFragmentManager(),

							getString(R.string.sso_otp_dialog_title_activate),
							getString(R.string.sso_otp_waiting_progress_dialog_message),
							false);
					final AuthenticationProviderInterface apiInstance = AuthenticationProviderFactory
							.createProvider(OTPWaitingActivity.this);
					final LoginTasks.AccountActivateTask accountActivateTask = new LoginTasks.AccountActivateTask(
							apiInstance, OTPWaitingActivity.this);
					accountActivateTask.execute(userId, otpInput.getText()
							.toString().trim(),

					null);

				}
			}
		});

		// Null on a first launch, so a new handler is made; otherwise the existing handler's weak
		// reference is pointed at this new instance so later messages reach the live activity.
		handler = (OtpHandler) getLastNonConfigurationInstance();
		if (handler == null) {
			handler = new OtpHandler(this);
		} else {
			// Update the handler's reference to this context
			handler.attachActivity(this);
		}
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == permissionRequestCode){
			// If permission request 1001 is denied, the screen is left through onBackPressed.
			if(grantResults[0] != PackageManager.PERMISSION_GRANTED)
			{
				onBackPressed();
			}
		}

	}

	/**
	 * Performs otp authentication.
	 * 
	 * @param otp
	 *            the otp
	 */
	private void doOtpAuthentication(final String otp) {

		// SMS listening and the timer stop first, so neither a later SMS nor the timeout can act
		// once a code is being used.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}

        if (timer != null) {
            timer.cancel();
        }

        // start appropriate activity based on change password id
        if (changePwdMode == ResetPasswordActivity.FORGOT_JIO_ID) {
            if (CommonUtils.networkAvailable(getApplicationContext())) {
                final AuthenticationProviderInterface apiInstance = AuthenticationProviderFactory
                        .createProvider(getApplicationContext());
                showProgressDialog(53, OTPWaitingActivity.this,
                        getFragmentManager(),

                        getString(R.string.sso_otp_dialog_forgot_jio_id_title),
                        getString(R.string.sso_retrieve_jio_id_dialog_msg),
                        false);
                retrieveTask = new LoginTasks.RetrieveJioIdTask(
                        apiInstance, OTPWaitingActivity.this);

                retrieveTask.execute(userId, otp);
            } else {
                // Show network connection dialog.
                showDialogById(2);
                // The submit button serves only as a view to post on; the activity finishes 2500
                // ms after the no-network dialog appears.
                submitButton.postDelayed(new Runnable() { // To hide the dialog and finish the activity.
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2500);
            }
        } else {
            // Other modes pass the code, user id, mode and any modeType to ResetPasswordActivity
            // under request 102, which onActivityResult then handles.
            final Intent intent = new Intent(OTPWaitingActivity.this, ResetPasswordActivity.class);
            intent.putExtra(OTP_VALUE, otp);
            intent.putExtra(OTPActivity.USER_ID, userId);
            intent.putExtra(MyAccountFragment.CHANGE_PWD, changePwdMode);
            if(modeType != null) {
                intent.putExtra(OTPActivity.MODE_TYPE, modeType);
            }
            intent.putExtra("MODE_TYPE_FORGOT_PASSWORD", getIntent().getIntExtra("MODE_TYPE_FORGOT_PASSWORD", 0));
            startActivityForResult(intent, 102);
        }

    }

	@Override
	protected void onResume() {
		super.onResume();
		final AuthenticationProviderInterface jioId = AuthenticationProviderFactory
				.createProvider(this.getApplicationContext());
		// With a session already active no code is needed, so the screen finishes with the
		// cancelled result instead of listening.
		if (jioId.sessionActive()) {
			setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY_CANCELLED);
			finish();
		} else {
			final IntentFilter intentFilter = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");
			// Restores the instance parked by onPause; on the first resume smsReceiver is still
			// the field's initial receiver.
			if (pausedSmsReceiver != null) {
				smsReceiver = pausedSmsReceiver;
				pausedSmsReceiver = null;
			}
			registerReceiver(smsReceiver, intentFilter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregister the SMS Receiver; onResume registers it again

		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			// The receiver is parked only if it was still live; after a code is consumed it is
			// null, so listening does not resume.
			pausedSmsReceiver = smsReceiver;
			smsReceiver = null;
		}

	}

	public void updateProgress(int millis) {
		if (progressBar != null) {
			int max = progressBar.getMax();
			// Maps elapsed time onto the bar's range; for example, max 100 with 60000 ms elapsed
			// gives 100 * 60000 / 300000 = 20.
			int progress = (max * millis) / TIMER_RUNTIME;
			progressBar.setProgress(progress);
		}
	}

	@Override
	public void activationSuccess() {
		dismissProgressDialog(getFragmentManager());
		final Intent intent = new Intent();
		intent.putExtra(OTPActivity.MODE_TYPE, modeType);
		setResult(ACCOUNT_ACTIVATION_RESULT_SUCCESS, intent);
		finish();
	}

	@Override
	public void activationFailure(String errorMessage) {
		// Clearing the input makes the text watcher keep Submit disabled until a new code is
		// typed.
		otpInput.setText("");
		dismissProgressDialog(getFragmentManager());
		final Context context = getApplicationContext();
		if (context != null) {
			final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
					.createBuilder(context, getFragmentManager());
			builder.setTitle(R.string.sso_account_act_error_dialog_title);
			builder.setMessage(R.string.sso_otp_authentication_failure_dialog_message);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			// Request code 1 reaches the default case in onPositiveButtonClicked, so pressing OK
			// leaves this activity open for another try.
			builder.setRequestCode(1)
					.setTag("OTPWaitingActivity.DIALOG_TAG").show();
		}
	}

	@Override
	public void retrieveJioIdSuccess(String jioId) {
		// Codes 6 and 8 match the cases in OtpHandler.processMessage, which calls
		// onRetrieveJioIdSuccess or onRetrieveJioIdFailure on the attached activity.
		final Message msg = handler.obtainMessage(6, jioId);
		handler.sendMessage(msg);
	}

	@Override
	public void retrieveJioIdFailure(String errorMessage) {
		final Message msg = handler.obtainMessage(8, errorMessage);
		handler.sendMessage(msg);
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	@Override
	public void processCustomMessage(Message msg) {

	}

	@Override
	public void onCancelled(int requestCode) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// The failure dialog finishes with RETRIEVE_JIO_ID_FAILURE, and the success dialog returns
		// retrievedJioId as USER_ID with RETRIEVE_JIO_ID_SUCCESS.
		switch (requestCode) {
		case RETRIEVE_JIO_ID_FAILURE:
			setResult(RETRIEVE_JIO_ID_FAILURE);
			finish();
			break;
		case REQUEST_CODE_JIO_ID:
			final Intent intent = new Intent();
			intent.putExtra(OTPActivity.USER_ID, retrievedJioId);
			setResult(RETRIEVE_JIO_ID_SUCCESS, intent);
			finish();

		default:
			// Do nothing.
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {

	}

	/**
	 * Maps message codes 3, 6 and 8 to activity methods through a weak reference, so the kept
	 * handler does not hold a destroyed activity; messages are dropped once the reference is
	 * cleared.
	 */
	static final class OtpHandler extends AbstractPauseHandler {

		private WeakReference<OTPWaitingActivity> activityRef;

		public OtpHandler(OTPWaitingActivity activity) {
			// Bound to the main looper, so processMessage runs on the UI thread.
			super(activity.getMainLooper());
			activityRef = new WeakReference<OTPWaitingActivity>(activity);
		}

		public final void attachActivity(OTPWaitingActivity activity) {
			activityRef = new WeakReference<OTPWaitingActivity>(activity);
		}

		@Override
		protected final void processMessage(Message msg) {
			final OTPWaitingActivity dialogCallback = activityRef.get();
			if (dialogCallback != null) {
				switch (msg.what) {
				case 3:
					dialogCallback.showDialogById(msg.arg1);
					break;
				case 6:
					dialogCallback.onRetrieveJioIdSuccess((String) msg.obj);
					break;
				case 8:
					dialogCallback.onRetrieveJioIdFailure((String) msg.obj);
					break;
				default:
					// Do nothing.
				}
			}
		}
	}

	/**
	 * Stores the id for onPositiveButtonClicked to return, then shows a non-cancelable dialog
	 * under REQUEST_CODE_JIO_ID, but only while mIsRunning is true.
	 */
	public void onRetrieveJioIdSuccess(final String jioId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				retrievedJioId = jioId;
				dismissProgressDialog(getFragmentManager());
				final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
						.createBuilder(getApplicationContext(),
								getFragmentManager());
				builder.setTitle(R.string.sso_otp_success_dialog_forgot_jio_id_title);
				builder.setMessage(String
						.format(getResources()
								.getString(
										R.string.sso_otp_success_dialog_forgot_jio_id_message),
								jioId));
				builder.setPositiveButtonText(R.string.sso_button_ok);

				builder.setCancelable(false);
				if (mIsRunning) {
					builder.setRequestCode(REQUEST_CODE_JIO_ID)
							.setTag("OTPWaitingActivity.DIALOG_TAG").show();
				}

				// Clearing the task reference marks the retrieval as done.
				retrieveTask = null;
			}
		});
	}

	/**
	 * Despite its name, the parameter carries the error message, which becomes the dialog text.
	 */
	public void onRetrieveJioIdFailure(final String jioId) {

		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				dismissProgressDialog(getFragmentManager());
				final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
						.createBuilder(getApplicationContext(),
								getFragmentManager());
				builder.setTitle(R.string.sso_otp_error_dialog_forgot_jio_id_title);
				builder.setMessage(jioId);
				builder.setPositiveButtonText(R.string.sso_button_ok);
				if (mIsRunning) {
					builder.setRequestCode(RETRIEVE_JIO_ID_FAILURE)
							.setTag("OTPWaitingActivity.DIALOG_TAG").show();
				}
				retrieveTask = null;
			}
		});
	}

	/**
	 * Shows dialog based on dialog id.
	 * 
	 * @param dialogId
	 *            The id of the dialog to show.
	 */
	final void showDialogById(int dialogId) {
		// Any progress dialog is dismissed first; only id 2 is known, and other ids are logged
		// without showing anything.
		dismissProgressDialog(getFragmentManager());
		final SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
				.createBuilder(getApplicationContext(), getFragmentManager());
		switch (dialogId) {
		case 2:
			// No network connection.
			builder.setTitle(R.string.sso_network_availability_title);
			builder.setMessage(R.string.sso_network_availability_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			builder.setRequestCode(dialogId)
					.setTag("OTPWaitingActivity.DIALOG_TAG").show();
			break;
		default:
			ErrorLogger.log(getClass(), "Dialog id not found");
		}
	}

}

/*
 * Screen that updates the active user's phone number or email and confirms it with a one-time
 * password. The intent's ContactType picks which input is shown; with NoUserInput the entry step
 * is skipped and the screen opens on the OTP step for the contact passed in. The usual path is
 * submit, then the contact-is-new check, then the contact update, then OTP entry, which is
 * verified by the OTP button, the menu item or an incoming SMS. The listeners and callbacks of
 * this package use the activity's package-private fields directly. The screen finishes with the
 * verified contact list as RESULT_OK, or as cancelled.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt.SimpleDialogExtBuilder;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.accounts.authentication.LoginTasks.ContactUpdateCallback;
import com.galsavik.mhood.services.api.accounts.authentication.LoginTasks.GetAccountInfoTask;
import com.galsavik.mhood.services.api.accounts.authentication.LoginTasks.IsContactNewTask;
import com.galsavik.mhood.services.api.accounts.authentication.LoginTasks.OtpResultCallback;
import com.galsavik.mhood.services.api.accounts.authentication.LoginTasks.VerifyContactFieldOTPTask;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProvider;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.common.JioError;
import com.galsavik.mhood.services.api.common.JioException;
import com.galsavik.mhood.services.api.common.JioResponse;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class VerifyContactFieldActivity extends BaseActivityActionBar implements
		ContactUpdateCallback, OtpResultCallback {

	/**
	 * Set by SubmitClickListener; onActivityResult reruns the contact check only when this is
	 * non-null.
	 */
	ContactCheckCallback contactNewCallback = null;
	EditText mobileCountry;
	EditText mobileNumberEntry;
	EditText emailEntry;
	EditText otpEntry;
	AuthenticationProviderInterface authProvider;
	Button submitButton;
	Button otpSubmitButton;
	AccountProviderInterface accountProvider;
	/**
	 * Filled by AccountInfoCallback or OtpRequestClickListener, and its uid goes with each OTP
	 * request.
	 */
	AccountInfo accountInfo;
	PasswordResultCallback otpCallback;
	Matcher matcher;
	/**
	 * Compiled in onCreate to accept exactly 13 characters, each a digit or '+'.
	 * SubmitClickListener matches the joined phone number against it.
	 */
	Pattern pattern;

	/**
	 * The contact under verification. It comes from the intent with NoUserInput and is otherwise
	 * set on each submit, then read by the update, OTP request and OTP verify tasks.
	 */
	String contact;
	/**
	 * Holds -1 when the intent has no ContactType. Then neither type-specific layout branch runs
	 * and no SMS receiver is registered.
	 */
	int contactType;

	/**
	 * Set once the OTP step is shown; until then onPrepareOptionsMenu keeps the menu hidden.
	 */
	private boolean otpVisible;
	/**
	 * Set only by a successful OTP result; onDestroy sets a cancelled result while it is still
	 * false.
	 */
	private boolean otpVerified = false;
	private boolean noUserInput = false;

	/**
	 * Whether the OTP can be submitted; getMenuItems copies it to the verify item each time.
	 */
	boolean verifyEnabled = false;

	private LinearLayout mobileLayout;
	private LinearLayout contactDataLayout;
	private LinearLayout otpLayout;
	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	int otpProgressId = 8392;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_activity_verify_contact_field);

		// With NoUserInput the contact comes from the intent and the screen starts on the OTP
		// step.
		noUserInput = getIntent().getBooleanExtra("NoUserInput", false);
		if (noUserInput) {
			try {
				contact = getIntent().getStringExtra("contact");
			} catch (Exception e) {

			}
		}
		setTitle(R.string.sso_verify_phone_title);
		contactType = getIntent().getIntExtra("ContactType", -1);

		// OtpRequestClickListener passes this field to OTPTask. The local authProvider further
		// down is a separate instance, used only for the account-info fetch.
		authProvider = AuthenticationProviderFactory
				.createProvider(VerifyContactFieldActivity.this);
		accountProvider = AccountProviderFactory
				.createProvider(VerifyContactFieldActivity.this);

		final TextView msgTextView = (TextView) findViewById(R.id.textMessage);
		final LinearLayout resendOtpLayout = (LinearLayout) findViewById(R.id.resend_otp);
		Button resendOtpButton = (Button) findViewById(R.id.resend_otp_button);

		resendOtpLayout.setVisibility(View.VISIBLE);
		msgTextView.setVisibility(View.GONE);

		contactDataLayout = (LinearLayout) findViewById(R.id.contact_data_verify_layout);
		mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
		mobileCountry = (EditText) findViewById(R.id.mobile_country);
		mobileNumberEntry = (EditText) findViewById(R.id.mobile_number_entry);
		emailEntry = (EditText) findViewById(R.id.email_entry);
		otpLayout = (LinearLayout) findViewById(R.id.otp_layout);
		otpEntry = (EditText) findViewById(R.id.otp_entry);
		submitButton = (Button) findViewById(R.id.submit_contact);
		otpSubmitButton = (Button) findViewById(R.id.otp_submit);

		if (noUserInput) {
			contactDataLayout.setVisibility(View.GONE);
			otpLayout.setVisibility(View.VISIBLE);
			setTitle(R.string.sso_verify_otp_title);

			otpVisible = true;
			if (contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {

				msgTextView.setVisibility(View.VISIBLE);
				msgTextView.setText("OTP is sent to your Email.");

			} else if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {

				msgTextView.setVisibility(View.VISIBLE);
				msgTextView.setText("OTP is sent to your Mobile.");

			}
		} else {
			contactDataLayout.setVisibility(View.VISIBLE);
			otpLayout.setVisibility(View.GONE);
			msgTextView.setVisibility(View.GONE);
			if (contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
				setTitle(R.string.sso_verify_email_title);

				mobileLayout.setVisibility(View.GONE);
				emailEntry.setVisibility(View.VISIBLE);
			} else if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
				setTitle(R.string.sso_verify_phone_title);

				mobileLayout.setVisibility(View.VISIBLE);
				emailEntry.setVisibility(View.GONE);
			}
		}

		AccountInfoCallback accountInfoCallback = new AccountInfoCallback(this);
		otpCallback = new PasswordResultCallback(this);

		// Hidden in both modes. OtpWatcher still switches its enabled state together with the
		// verify menu item.
		otpSubmitButton.setVisibility(View.GONE);

		// Fetching account info since its uid is used when requesting an OTP
		AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
				.createProvider(getApplicationContext());
		accountInfoTask = new GetAccountInfoTask(this,
				authProvider, accountProvider, accountInfoCallback);
		accountInfoTask.execute();

		resendOtpButton
				.setOnClickListener(new OtpRequestClickListener(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));
		otpSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyOtp();
			}
		});

		mobileNumberEntry.addTextChangedListener(new MobileNumberWatcher(this));
		emailEntry.addTextChangedListener(new EmailWatcher(this));
		otpEntry.addTextChangedListener(new OtpWatcher(this));

		pattern = Pattern.compile("[0-9+]{13,13}");

		// Registration uses the same contactType test as onDestroy, which keeps register and
		// unregister paired.
		if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(SMS_RECEIVED);

			registerReceiver(smsReceiver, filter);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu away during the entry step. contactUpdateSuccess
		// calls invalidateOptionsMenu once otpVisible turns true.
		if (otpVisible) {
			return super.onPrepareOptionsMenu(menu);
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
			if (smsReceiver != null) {
				unregisterReceiver(smsReceiver);
			}
		}
		if (otpVerified == false) {
			setResult(Activity.RESULT_CANCELED, new Intent());
		}
		// contactNewTask is only set by onActivityResult; the check started from
		// SubmitClickListener is a local task that is not held here.
		if (accountInfoTask != null) {
			accountInfoTask.cancel(true);
		}
		if (contactNewTask != null) {
			contactNewTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public int getActionBarMenuId() {
		return R.menu.sso_menu_verify;
	}

	@Override
	public HashMap<Integer, JioMenuItem> getMenuItems() {
		Intent actionIntent = new Intent("com.dummy.action");
		JioMenuItem verifyItem = new JioMenuItem(R.id.action_menu_verify, -1,
				R.string.sso_verify_button, null);
		// The item's enabled state is taken from verifyEnabled each time the map is built.
		verifyItem.setEnabled(verifyEnabled);
		HashMap<Integer, JioMenuItem> pinMenuMap = new HashMap<Integer, JioMenuItem>();

		pinMenuMap.put(R.id.action_menu_verify, verifyItem);

		return pinMenuMap;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Runs the same verifyOtp as the OTP button and the SMS receiver.
		if (item.getItemId() == R.id.action_menu_verify) {
			verifyOtp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void processCustomMessage(Message msg) {

	}

	@Override
	public void onDialogTimedOut(int id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 20001 is the request code AccountInfoCallback uses to launch login. After a successful
		// login the contact check runs again with the stored callback, once a submit has set it. A
		// cancelled login ends this activity as cancelled.
		if (requestCode == 20001) {
			// Fully qualified because the imported PublicAPIConstants is the account package's
			// class, which is a different type.
			if (resultCode == com.galsavik.mhood.services.api.accounts.authentication.PublicAPIConstants.RESULT_LOGIN_SUCCESS) {
				if (contactNewCallback != null) {
					AccountProviderInterface accountProvider = AccountProviderFactory
							.createProvider(this);
					// A new provider and task are made on each login result, while the callback
					// from the submit is reused, so its active user is still the one looked up at
					// submit time.
					contactNewTask = new IsContactNewTask(accountProvider,
							contactNewCallback, contact);
					contactNewTask.execute();
				}
			} else if (resultCode == com.galsavik.mhood.services.api.accounts.authentication.PublicAPIConstants.RESULT_LOGIN_CANCELLED) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}
	}

	// OTP Verification
	final void verifyOtp() {
		// Two providers are built: the concrete one only to read the active user, and the factory
		// one, named accountProvider here, to run the verify task.
		AuthenticationProvider authProvider = new AuthenticationProvider(this);
		AuthenticationProviderInterface accountProvider = AuthenticationProviderFactory
				.createProvider(this);
		String userOtp = otpEntry.getText().toString().trim();
		if (CommonUtils.networkAvailable((getApplicationContext()))) {
			showProgressDialog(51, this, getFragmentManager(), null,
					"Verifying OTP", false);
			// Verifying is locked here (button, flag and menu) while the task runs. onOtpFailure
			// keeps it locked until OtpWatcher sees the OTP text change, and onOtpSuccess finishes
			// the screen.
			otpSubmitButton.setEnabled(false);
			verifyEnabled = false;
			refreshMenuItems();
			try {
				String actUser = authProvider.getActiveUser();
				VerifyContactFieldOTPTask verifyOtpTask = new VerifyContactFieldOTPTask(
						accountProvider, actUser, userOtp, contact, this, contactType);
				verifyOtpTask.execute();

			} catch (Exception e) {
				dismissProgressDialog(getFragmentManager());
				otpSubmitButton.setEnabled(true);
				verifyEnabled = true;
				refreshMenuItems();
			}
		} else {
			showNetworkError();
			// Verifying is unlocked 2500 ms later, posted on the button's queue.
			otpSubmitButton.postDelayed(new Runnable() {
				public final void run() {
					otpSubmitButton.setEnabled(true);
					verifyEnabled = true;
					refreshMenuItems();
				}
			}, 2500);
		}
	}

	final void showNetworkError() {
		// Any progress dialog is closed first, so only the network dialog remains.
		dismissProgressDialog(getFragmentManager());

		SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
				.createBuilder(getApplicationContext(), getFragmentManager());
		builder.setTitle(R.string.sso_network_availability_title);
		builder.setMessage(R.string.sso_network_availability_description);
		builder.setPositiveButtonText(R.string.sso_button_ok);
		builder.setTag("VerifyContactFieldActivity.TAG");
		builder.show();
	}

	/**
	 * 10023 and 10025 come from SubmitClickListener when a phone number or email fails validation.
	 * 10024 and 10026 come from ContactCheckCallback when the server reports that the phone number
	 * or email already exists.
	 */
	final void showValidationError(int code) {
		SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
				.createBuilder(getApplicationContext(), getFragmentManager());
		dismissProgressDialog(getFragmentManager());
		switch (code) {
		case 10023:
			builder.setTitle(R.string.sso_mobile_input_not_valid_title);
			builder.setMessage(R.string.sso_mobile_input_not_valid_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		case 10024:
			builder.setTitle(R.string.sso_mobile_input_not_valid_title);
			builder.setMessage(R.string.sso_verify_mobile_contact);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		case 10025:
			builder.setTitle(R.string.sso_email_input_not_valid_title);
			builder.setMessage(R.string.sso_email_input_not_valid_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		case 10026:
			builder.setTitle(R.string.sso_email_input_not_valid_title);
			builder.setMessage(R.string.sso_verify_email_contact);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		}
		builder.setTag("VerifyContactFieldActivity.TAG");
		builder.show();
	}

	// The receiver of the event.
	private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(SMS_RECEIVED)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Object[] pdus = (Object[]) bundle.get("pdus");
					final SmsMessage[] messages = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}

					// Only senders whose address contains one of the two markers count. The first
					// run of digits is submitted at once, e.g. "OTP is 123456 valid 10 min" gives
					// "123456". Each matching message calls verifyOtp again.
					for (SmsMessage message : messages) {
						// Fill in the digits of an OTP message and verify it
						if (message.getOriginatingAddress().contains(
								"JIONET")
								|| message.getOriginatingAddress().contains(
										"INFOTP")) {
							String smsBody = message.getMessageBody();
							// With (?s) the trailing .* also spans line breaks, so a multi-line
							// body still reduces to its first run of digits. A body with no digits
							// reduces to an empty string.
							String SMS = message.getMessageBody().replaceAll("(?s)^[^0-9]*([0-9]*).*", "$1");
							// Setting the text fires OtpWatcher, which enables verifying just
							// before verifyOtp locks it again.
							otpEntry.setText(SMS.trim());
							verifyOtp();
						}
					}
				}
			}
		}
	};

	@Override
	public void contactUpdateSuccess() {
		// Switches from the entry step to the OTP step. otpVisible lets onPrepareOptionsMenu show
		// the menu, and invalidateOptionsMenu makes the framework ask again.
		dismissProgressDialog(getFragmentManager());

		otpLayout.setVisibility(View.VISIBLE);
		setTitle(R.string.sso_verify_otp_title);
		otpVisible = true;
		invalidateOptionsMenu();
		contactDataLayout.setVisibility(View.GONE);

	}

	@Override
	public void contactUpdateFailure(JioResponse errorResponse,int contactType) {
		dismissProgressDialog(getFragmentManager());
		// Submit is enabled again so the contact can be changed and resent.
		submitButton.setEnabled(true);
		try {
			// process() is used here only for the exception it throws, whose first error picks the
			// message. A response that does not throw shows no dialog.
			errorResponse.process();
		} catch (JioException jioException) {
			List<JioError> errorList = jioException.getErrors();
			if (!errorList.isEmpty()) {
				String errorCode = errorList.get(0).getCode();
				SimpleDialogExtBuilder builder = SimpleDialogFragmentExt
						.createBuilder(getApplicationContext(),
								getFragmentManager());

				builder.setTitle("Contact Update Failed");
				// A value-not-available error gets the type-specific message, which is the same
				// string shown for an existing contact; any other code gets the generic one.
				// contactType here is the parameter, not the field.
				if (errorCode
						.equals(JioErrorUtil.ERROR_CODE_VALUE_NOT_AVAILABLE)) {
					if (contactType == PublicAPIConstants.CONTACT_TYPE_PHONE_NUMBER) {
						builder.setMessage(R.string.sso_verify_mobile_contact);
					} else if (contactType == PublicAPIConstants.CONTACT_TYPE_EMAIL) {
						builder.setMessage(R.string.sso_verify_email_contact);
					}
				} else {
					builder.setMessage(R.string.sso_verify_contact);
				}
				builder.setPositiveButtonText("OK");
				builder.setTag("VerifyContactFieldActivity.TAG");
				builder.show();
			}
		}
	}

	@Override
	public void onOtpSuccess(JioResponse response) {
		dismissProgressDialog(getFragmentManager());
		Intent data = new Intent();
		ArrayList contactFieldList = null;
		try {
			// The processed response is cast to a list and returned under VerifiedContact with
			// RESULT_OK.
			contactFieldList = (ArrayList) response
					.process();
			data.putParcelableArrayListExtra(
					"VerifiedContact",
					contactFieldList);
			setResult(Activity.RESULT_OK, data);
			otpVerified = true;
		} catch (Exception e) {

		} finally {

			// The screen finishes in every case. If processing threw, no OK result was set and
			// otpVerified stays false, so onDestroy sets the cancelled result.
			finish();
		}

	}

	@Override
	public void onOtpFailure(JioResponse response) {
		// Returns the screen to a retry state: submit is enabled for a new contact, and verifying
		// stays locked until the OTP text is edited.
		dismissProgressDialog(getFragmentManager());
		SimpleDialogExtBuilder extBuilder = SimpleDialogFragmentExt
				.createBuilder(getApplicationContext(), getFragmentManager());
		extBuilder.setTitle("OTP Failure");
		extBuilder.setMessage("OTP Verification Failed.");
		extBuilder.setPositiveButtonText("OK");
		extBuilder.setTag("VerifyContactFieldActivity.TAG");
		extBuilder.show();
		submitButton.setEnabled(true);
		otpSubmitButton.setEnabled(false);
		verifyEnabled = false;
		refreshMenuItems();
		otpVerified = false;
	}

	/**
	 * Set in onCreate and by OtpRequestClickListener when it has to fetch account info, so
	 * onDestroy can cancel it.
	 */
	GetAccountInfoTask accountInfoTask = null;
	/**
	 * Only set by onActivityResult for the check rerun after login, so onDestroy can cancel it.
	 */
	private IsContactNewTask contactNewTask = null;
}

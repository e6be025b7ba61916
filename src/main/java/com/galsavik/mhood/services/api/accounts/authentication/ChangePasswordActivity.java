/*
 * Runs one screen for two flows, chosen by the account status passed in the launching intent. An
 * active account gets a password reset with a locked ID field; any other status lets the user pick
 * an ID, check it is free, and activate it with a new password. Three text watchers gate the
 * submit button, and a small state machine built on initialState, idValid and invalidJioId drives
 * the ID controls. Submit validates the input, checks the network, then starts either an
 * activation task or a reset task. Those tasks report back through the callback methods, which
 * show numbered dialogs whose button handlers finish the activity with a result.
 */
package com.galsavik.mhood.services.api.accounts.authentication;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar;
import com.galsavik.mhood.libcommon.ui.dialog.ISimpleDialogListListener;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleListDialog;
import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.utils.ZLAUtils;
import com.galsavik.mhood.services.JioConstants;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory;
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderInterface;
import com.galsavik.mhood.services.api.util.CommonUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BaseSimpleDialogFragment;
import unnamed.ErrorLogger;

/**
 * Acts as both the dialog listener and the callback target for the tasks. Each task is built with
 * this activity, and every dialog is routed back here by its request code.
 */
public class ChangePasswordActivity extends BaseActivityActionBar implements
		SimpleDialogListener, LoginTasks.findUniqueIDCallback,
		LoginTasks.ActivationCallback, LoginTasks.PasswordOperationCallback, ISimpleDialogListListener {

	Button submitButton;
	EditText jioIdEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	/**
	 * Both values come from intent extras and are forwarded unchanged to whichever task runs. The
	 * status must be present, because onCreate calls equalsIgnoreCase on it without a null check.
	 */
	String otp = null;
	String accountStatus = null;
	/**
	 * The ID from the intent. Typing it back counts as valid without any server call, Cancel
	 * restores it, and the reset task always sends it rather than the field text.
	 */
	String userId = "";
	/**
	 * Captured at submit time for activation only, so dialog 10 names the ID that was actually
	 * sent even if the field changes later.
	 */
	String activatedId = "";
	TextView checkAvailabilityText = null;
	TextView doneText = null;
	private TextView cancelText = null;
	private TextView markText=null;
	TextView errorMessageText = null;
	ImageView checkIdImage = null;
	/**
	 * Becomes false only in onFindUniqueIdFailure. While it is false, tapping the check icon opens
	 * the suggestion list instead of the format popup.
	 */
	boolean idValid = true;
	/**
	 * True while the ID field is locked. Submit only proceeds in this state (otherwise dialog 14),
	 * and the availability link, Done and Cancel switch it.
	 */
	boolean initialState = false;
	/**
	 * Filled from a failed availability check with at most three entries.
	 */
	String[] suggestedIds = null;
	private LoginTasks.RestPwdTask restPwdTask;
	private LoginTasks.FindUniqueJioID findIdTask = null;
	LoginTasks.CAFAccountActivateTask activateTask;
	private TextView headerText;
	private Pattern passwordPattern;
	/**
	 * Set when the typed ID fails the local format check, so a tap on the info icon explains why;
	 * setCheckIcon clears it.
	 */
	boolean invalidJioId = false;
	private  ImageView  checkPswdInfo;


	private int unusedCounter = 0;
	/**
	 * Appended to the password hint popup and to the dialog 9 message, and to dialog 17 when no
	 * specific reason applies.
	 */
	String specialChars = "£`|~!@#$%^&*()_+-={}[];':<>?,./\\\"";
	/**
	 * Kept in a field because showMessageDialog(17) reads it later to pick the message: 1, 2, 3
	 * and 5 each have their own text, and any other non-zero code falls back to the generic hint.
	 */
	int passwordError = 0;


	/**
	 * onRequestPermissionsResult reacts only to this request code.
	 */
	private final int permissionRequestCode = 1001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sso_activity_change_password);
		submitButton = (Button) this.findViewById(R.id.btn_reset_submit);
		jioIdEdit = (EditText) findViewById(R.id.edt_jio_id);
		// The original ID pre-fills the field, so the watcher's "same as userId" branch treats it
		// as valid at once.
		userId = getIntent().getStringExtra(OTPActivity.USER_ID);
		jioIdEdit.setText(userId);
		otp = getIntent().getStringExtra("otp");
		accountStatus = getIntent().getStringExtra(OTPActivity.ACCOUNT_STATUS);

		checkAvailabilityText = (TextView) ChangePasswordActivity.this
				.findViewById(R.id.check_availability);
		doneText = (TextView) ChangePasswordActivity.this
				.findViewById(R.id.done);
		cancelText = (TextView) ChangePasswordActivity.this
				.findViewById(R.id.cancel);
		markText = (TextView) ChangePasswordActivity.this
				.findViewById(R.id.mark);

		errorMessageText = (TextView) findViewById(R.id.error_message);
		checkIdImage = (ImageView) ChangePasswordActivity.this
				.findViewById(R.id.check_id);
		checkPswdInfo =(ImageView) ChangePasswordActivity.this.findViewById(R.id.check_pswd_info);

		// If password reset is launched
		if (accountStatus.equalsIgnoreCase(JioConstants.STATUS_ACTIVE)) {

			// Reset path: the ID cannot change, so every ID-editing control is hidden.
			// initialState is set to true so that submit is allowed straight away.
			jioIdEdit.setEnabled(false);
			checkAvailabilityText.setVisibility(View.GONE);
			doneText.setVisibility(View.GONE);
			cancelText.setVisibility(View.GONE);
			markText.setVisibility(View.GONE);
			checkIdImage.setVisibility(View.GONE);
			initialState = true;
		}
		// If activation activity is launched
		else {
			// Activation path: the field starts locked with a "choose a different ID" link, and
			// the first tap on that link unlocks editing.
			setTitle(R.string.sso_activate_new_jio_id);
			checkAvailabilityText
					.setText(R.string.sso_choose_different_id);
			setInputEnabled(false);
			initialState = true;

		}

		newPasswordEdit = (EditText) findViewById(R.id.edt_new_pwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.edt_confirm_pwd);
		headerText = (TextView) findViewById(R.id.txtHeader);

		passwordPattern = Pattern
				.compile(
						"^[a-zA-Z0-9!\u201d\u00a3$%^&*()-\u00ad\u2010_+={}\\[\\];:\u2019@~#/?.,\\|`\u00ac!]{8,32}$",
						Pattern.CASE_INSENSITIVE);

		// Stays disabled until a watcher sees all three fields filled.
		submitButton.setEnabled(false);

		// The link has two roles. When the field is locked it unlocks editing; when the field is
		// being edited it checks the typed ID.
		checkAvailabilityText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (!initialState) {
					// The unchanged original ID is accepted without a network round trip, and Done
					// is re-enabled.
					if (jioIdEdit.getText().toString().trim()
							.contentEquals(userId)) {
						setCheckIcon(true);
						idValid = true;
						
						doneText.setEnabled(true);
						doneText.setTextColor(Color.parseColor("#0063ae"));

					} else {
						// An ID that is empty after trimming gets dialog 15 and no request.
						if (jioIdEdit.getText().toString().trim().length() == 0) {
							showMessageDialog(15);
						} else {
							if (CommonUtils
									.networkAvailable(ChangePasswordActivity.this)) {
								// Request code 53 ties this progress dialog to onDialogTimedOut,
								// which cancels findIdTask when it expires. showMessageDialog and
								// the task callbacks dismiss it.
								showProgressDialog(
										53,
										ChangePasswordActivity.this,
										getFragmentManager(),
										getString(R.string.sso_activate_new_jio_id),
										getString(R.string.sso_check_availability_message),
										false);
								// On 2G/3G the check runs directly. Otherwise a captive-portal
								// probe runs first and its answer is moved to the UI thread before
								// any view is touched. A true answer is treated as having no
								// usable network and shows dialog 3.
								if (CommonUtils
										.isDeviceConnectedTo2Gor3G(ChangePasswordActivity.this)) {
									checkJioId();
								} else {
									CommonUtils
											.isCaptivePortalConnectionAsynchronous(new CommonUtils.IcaptivePortalListener() {

												@Override
												public void onResponse(
														final boolean isConnected) {

													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															if (isConnected) {
																dismissProgressDialog(getFragmentManager());
																showMessageDialog(3);

															} else {
																checkJioId();

															}
														}
													});
												}
											});
								}
							} else {
								showMessageDialog(3);
							}
						}
					}
				} else {
					// Locked state: the first tap relabels the link and opens the ID controls for
					// editing.
					checkAvailabilityText
							.setText(getString(R.string.sso_check_availability));
					setInputEnabled(true);
					initialState = false;
				}
			}
		});
		// Locks the field with whatever ID is typed. Done is only enabled after that ID was
		// confirmed, either by matching userId, by a successful check or by picking a suggestion.
		doneText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				checkAvailabilityText.setText(R.string.sso_choose_different_id);
				setInputEnabled(false);
				initialState = true;
			}
		});
		// Restores the original ID and locks the field. The setText call fires the ID watcher,
		// which turns Done off, so Done is turned back on after it.
		cancelText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				checkAvailabilityText.setText(R.string.sso_choose_different_id);
				setCheckIcon(true);
				setInputEnabled(false);
				initialState = true;
				jioIdEdit.setText(userId);
				doneText.setEnabled(true);
				doneText.setTextColor(Color.parseColor("#0063ae"));
				
			}
		});

		// Submit is enabled only when all three trimmed fields are non-empty and the trimmed ID
		// has no inner space. For example, "ab cd" splits into 2 parts, so submit stays off.
		jioIdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (jioIdEdit.getText().toString().trim().length() > 0
						&& newPasswordEdit.getText().toString().trim().length() > 0
						&& confirmPasswordEdit.getText().toString().trim().length() > 0
						&& jioIdEdit.getText().toString().trim().split(" ").length==1) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressWarnings("deprecation")
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit invalidates the previous availability result. The error is hidden, Done
				// is disabled and idValid is reset, so a stale suggestion list is no longer
				// offered.
				errorMessageText.setVisibility(View.GONE);
				doneText.setEnabled(false);
				doneText.setTextColor(getResources().getColor(R.color.sso_gray_333));
				idValid = true;
				// Compares the untrimmed text, while the check below trims. So "abc " does not
				// match a userId of "abc" and goes through format validation instead.
				if (s.toString().contentEquals(userId)) {
					setCheckIcon(true);
					doneText.setEnabled(true);
					doneText.setTextColor(Color.parseColor("#0063ae"));
				}
				else 
				{
					// A failed local format check shows the info icon and sets invalidJioId; a tap
					// on the icon then opens the explanation popup.
					if (!CommonUtils.isJioIdValid(jioIdEdit.getText().toString().trim())) {
						checkIdImage.setVisibility(View.VISIBLE);
						checkIdImage.setBackgroundResource(R.drawable.sso_ic_about);
						invalidJioId=true;
						doneText.setEnabled(false);
						doneText.setTextColor(getResources().getColor(R.color.sso_gray_333));
										
					} else {
						invalidJioId=false;
						checkIdImage.setVisibility(View.GONE);
						doneText.setEnabled(false);
						doneText.setTextColor(getResources().getColor(R.color.sso_gray_333));
					
					}
				}
			}
		});

		// Same enabling rule as the ID watcher, so the order in which the fields are filled does
		// not matter.
		newPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (jioIdEdit.getText().toString().trim().length() > 0
						&& newPasswordEdit.getText().toString().trim().length() > 0
						&& confirmPasswordEdit.getText().toString().trim().length() > 0
						&& jioIdEdit.getText().toString().trim().split(" ").length==1) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
		});

		// Same rule again for the confirmation field.
		confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (jioIdEdit.getText().toString().trim().length() > 0
						&& newPasswordEdit.getText().toString().trim().length() > 0
						&& confirmPasswordEdit.getText().toString().trim().length() > 0
						&& jioIdEdit.getText().toString().trim().split(" ").length==1) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
		});

		submitButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				// An ID still being edited must be confirmed with Done before anything is
				// submitted.
				if (!initialState) {
					showMessageDialog(14);
				} 
				
				else {
					 // Password rules are checked before the two passwords are compared. A failure
					 // shows dialog 17 with the reason and clears both password fields.
					 passwordError = CommonUtils.isPasswordValid(newPasswordEdit.getText().toString());
					if (passwordError != 0) {
							showMessageDialog(17);
							newPasswordEdit.setText("");
							confirmPasswordEdit.setText("");
							newPasswordEdit.requestFocus();							
					}

					 else {

					// The comparison is made after trimming, so " pass1234" and "pass1234" count
					// as equal.
					if (newPasswordEdit.getText().toString().trim().compareTo(confirmPasswordEdit
							.getText().toString().trim()) != 0) 
					{
						showMessageDialog(5);
						newPasswordEdit.setText("");
						confirmPasswordEdit.setText("");
						newPasswordEdit.requestFocus();

					} 
					
					else if (CommonUtils
							.networkAvailable(getApplicationContext())) {
						// Uses the same 2G/3G versus captive-portal split as the availability
						// check. The non-2G/3G branch repeats the submit checks inside the
						// callback, reading the field values at that later moment.
						if (CommonUtils.isDeviceConnectedTo2Gor3G(ChangePasswordActivity.this)) {

							AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
									.createProvider(getApplicationContext());

							// A password equal to the ID is rejected with dialog 7, and all three
							// fields are cleared, including the ID field.
							if (jioIdEdit.getText().toString().trim().compareTo(newPasswordEdit.getText()
									.toString().trim()) == 0) {
								ChangePasswordActivity.this
										.showMessageDialog(7);
								jioIdEdit.setText("");
								newPasswordEdit.setText("");
								confirmPasswordEdit.setText("");
							} 
							else {
								// Only a status equal to STATUS_INACTIVE, ignoring case,
								// activates. Every other status, active included, resets the
								// password.
								if (accountStatus
										.equalsIgnoreCase(JioConstants.STATUS_INACTIVE)) {
								
								activatedId = jioIdEdit.getText().toString().trim();
								// Request code 51 marks the activation progress dialog. It is
								// closed by the dialog that activationSuccess or activationFailure
								// shows.
								showProgressDialog(
										51,
										ChangePasswordActivity.this,
										getFragmentManager(),
										"Activate Jio ID",
										"Activation in Progress",
										false);
								activateTask = new LoginTasks.CAFAccountActivateTask(
										authProvider, ChangePasswordActivity.this);
								// Argument order is the original ID, the OTP, the chosen ID, then
								// the trimmed password.
								activateTask.execute(userId, otp, activatedId, newPasswordEdit
										.getText().toString().trim());
								} else {
									// updating password
									updateNewPassword();

								}
							}
						}
						else {
							// A true probe result shows dialog 3; a false one goes on with exactly
							// the same checks and task start as the 2G/3G branch.
							CommonUtils
									.isCaptivePortalConnectionAsynchronous(new CommonUtils.IcaptivePortalListener() {

										@Override
										public void onResponse(
												final boolean isConnected) {

											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (isConnected) {
														showMessageDialog(3);

													} else {

														AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
																.createProvider(getApplicationContext());

														if (jioIdEdit.getText().toString().trim()
																.compareTo(newPasswordEdit.getText()
																		.toString().trim()) == 0) {
															ChangePasswordActivity.this
																	.showMessageDialog(7);
															jioIdEdit.setText("");
															newPasswordEdit.setText("");
															confirmPasswordEdit.setText("");
														} 
														else {
															if (accountStatus
																	.equalsIgnoreCase(JioConstants.STATUS_INACTIVE)) {
															activatedId = jioIdEdit
																	.getText().toString().trim();
															showProgressDialog(
																	51,
																	ChangePasswordActivity.this,
																	getFragmentManager(),
																	"Activate Jio ID",
																	"Activation in Progress",
																	false);
															activateTask = new LoginTasks.CAFAccountActivateTask(
																	authProvider,
																	ChangePasswordActivity.this);
															activateTask
																	.execute(
																			userId,
																			otp,
																			activatedId,
																			newPasswordEdit
																					.getText()
																					.toString()
																					.trim());
														}
														else {

														updateNewPassword();
														}
														}

													}
												}
											});
										}
									});
						}
					} else {
						// With no network at all, nothing is sent and dialog 3 is shown.
						showMessageDialog(3);

					}
					}
				}
			}
		});
		
		// After a failed availability check with suggestions, the tap opens a list dialog with
		// request code 301, and the choice arrives in onListItemSelected. Otherwise, while the ID
		// is being edited and fails the format check, it opens an explanation popup.
		checkIdImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  if (!idValid)
		       {
					 if (suggestedIds!=null)
					 {
					 SimpleListDialog.createBuilder( 
								ChangePasswordActivity.this,getFragmentManager())
								.setListItems(suggestedIds)
								.setTag("ChangePasswordActivity.DIALOG_TAG")
								.setTitle(R.string.sso_caf_suggested_ids_title)
								.setPositiveButtonText(android.R.string.cancel).setRequestCode(301).setCancelable(true).setCancelableOnTouchOutside(false)
								.show();
		  /* Creating a list of Jio IDs*/
					 }
		      }
			 else
				 {
				 if (!initialState)
				 {
			     if (invalidJioId)
			        {
				    /* Popup window explaining why the entered ID is not valid */
					Display display = getWindowManager().getDefaultDisplay();
					// The popup is the screen width minus 80 pixels wide and hangs below the ID
					// field, shifted 40 pixels left and 40 down.
					Point size = new Point();
					display.getSize(size);
					int width = size.x;
					int height = size.y;
					// inflate the same XML layout resource and use it to create a PopupWindow:
					LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
					View popup_view = layoutInflater.inflate(R.layout.sso_popup_info, null);
					TextView infoText=(TextView) popup_view.findViewById(R.id.popup_text_info);
					String strmessage= getResources().getString(R.string.sso_input_not_valid_info);
					infoText.setText(strmessage);
					PopupWindow popupWindow = new PopupWindow(popup_view, width-80, LayoutParams.WRAP_CONTENT);
					
					// A background drawable together with outside touch and focus lets a tap
					// outside the popup dismiss it.
					popupWindow.setBackgroundDrawable(new BitmapDrawable());
					popupWindow.setOutsideTouchable(true);
					popupWindow.setFocusable(true);
					popupWindow.showAsDropDown(jioIdEdit, -40, 40);
				  }
				}
			 }
			  }
		});
		
		// Shows the password rules followed by the special-character list, anchored below the
		// new-password field. It is always available, whatever state the ID controls are in.
		checkPswdInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				int height = size.y;
				// inflate the same XML layout resource and use it to create a PopupWindow:
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				View popup_view = layoutInflater.inflate(R.layout.sso_popup_info, null);
				TextView infoText=(TextView) popup_view.findViewById(R.id.popup_text_info);
				String strmessage= getResources().getString(R.string.sso_input_pswd_notvalid_info);
				infoText.setText(strmessage+" "+specialChars);
				PopupWindow popupWindow = new PopupWindow(popup_view, width-80, LayoutParams.WRAP_CONTENT);
				
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(newPasswordEdit, -40, 40);
				
			}
		});
		
	}


	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode==permissionRequestCode){
			// A granted permission changes nothing; a refusal leaves the screen through
			// onBackPressed.
			if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
			}
			else{
				onBackPressed();
			}
		}
	}

	/**
	 * This screen has no action bar menu, so it returns -1 here and null from getMenuItems.
	 */
	@Override
	public int getActionBarMenuId() {
		return -1;
	}

	@Override
	public HashMap<Integer, JioMenuItem> getMenuItems() {
		return null;
	}

	@Override
	public void onDialogTimedOut(int requestCode) {
		// Only the availability progress dialog (53) cancels a task on timeout; timeouts of 51 and
		// 52 are ignored here.
		if (53 == requestCode) {
			if (findIdTask != null) {
				findIdTask.cancel(true);
			}
		}
	}

	@Override
	public void onDestroy() {

		// Each task that was started is cancelled before the activity is torn down.
		if (findIdTask != null) {
			findIdTask.cancel(true);
		}
		if (activateTask != null) {
			activateTask.cancel(true);
		}
		if (restPwdTask != null) {
			restPwdTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Always makes the icon visible and clears invalidJioId, so the format popup is no longer
	 * offered once a result is shown.
	 */
	private void setCheckIcon(boolean isTrue) {
		checkIdImage.setVisibility(View.VISIBLE);
		invalidJioId=false;
		if(isTrue) {
			checkIdImage.setBackgroundResource(R.drawable.sso_valid);
		}
		else
		{
			checkIdImage.setBackgroundResource(R.drawable.sso_notvalid);
		}
	}

	/**
	 * Toggles field editability and the Done, Cancel and mark views together; the availability
	 * link and the check icon are left alone.
	 */
	final void setInputEnabled(boolean shouldEnable) {
		if (!shouldEnable) {
			jioIdEdit.setEnabled(false);
			doneText.setVisibility(View.GONE);
			cancelText.setVisibility(View.GONE);
			markText.setVisibility(View.GONE);

		} else {
			jioIdEdit.setEnabled(true);
			doneText.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
			markText.setVisibility(View.VISIBLE);
		}
		
	}

	final void checkJioId() {
		if (jioIdEdit.getText().toString().trim() != null) {
			// Beyond the shared format rule, a leading "-", "_" or "." is refused here. For
			// example, "_abc" gets dialog 13, which also dismisses the progress dialog the caller
			// opened.
			if (CommonUtils.isJioIdValid(jioIdEdit.getText().toString().trim())
					&& !jioIdEdit.getText().toString().trim().startsWith("-")
					&& !jioIdEdit.getText().toString().trim().startsWith("_")
					&& !jioIdEdit.getText().toString().trim().startsWith(".")) {
				{
					AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
							.createProvider(getApplicationContext());
					findIdTask = new LoginTasks.FindUniqueJioID(authProvider, this);
					// The trimmed ID is passed as both task arguments.
					findIdTask.execute(jioIdEdit.getText().toString()
							.trim(), jioIdEdit
							.getText().toString().trim());
				}
			} else {
				showMessageDialog(13);
			}
		} else {
			showMessageDialog(13);
		}
	}

	

	/**
	 * Reset request: progress dialog 52, then the original userId, the OTP and the trimmed
	 * password. passwordResetSuccess or passwordResetFailure then replaces the progress dialog
	 * with dialog 12 or dialog 2.
	 */
	public void updateNewPassword() {

		AuthenticationProviderInterface authProvider = AuthenticationProviderFactory
				.createProvider(getApplicationContext());

		showProgressDialog(
				52,
				this,
				getFragmentManager(),
				getString(R.string.sso_pwd_reset_dialog_title),
				getString(R.string.sso_pwd_reset_dialog_msg),
				false);

		restPwdTask = new LoginTasks.RestPwdTask(authProvider, this);
		restPwdTask.execute(userId, otp, newPasswordEdit
				.getText().toString().trim());

	}

	@Override
	public void activationSuccess() {

		dismissProgressDialog(getFragmentManager());
		// Dialog 10 reads activatedId, which was set when the activation started.
		showMessageDialog(10);

	}

	@Override
	public void activationFailure(String error) {

		dismissProgressDialog(getFragmentManager());
		showMessageDialog(11);

	}

	/**
	 * Every message goes through here. Any progress dialog is dismissed first, and the message
	 * number doubles as the request code, so the button handlers branch on the same number.
	 * Numbers without a case, such as 8 or 16, are logged and show nothing.
	 */
	final void showMessageDialog(int msg) {
		dismissProgressDialog(getFragmentManager());
		SimpleDialogFragmentExt.SimpleDialogExtBuilder builder = SimpleDialogFragmentExt.createBuilder(getApplicationContext(), getFragmentManager());
		switch (msg) {

		case 1:
			builder.setTitle(R.string.sso_pwd_change_error_dialog_title);
			builder.setMessage(R.string.sso_pwd_change_error_dialog_message);
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 2:
			builder.setTitle(R.string.sso_otp_error_dialog_title);
			builder.setMessage(R.string.sso_pwd_reset_error_dialog_message);
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 3:
			builder.setTitle(R.string.sso_network_availability_title);
			builder.setMessage(R.string.sso_network_availability_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 4:
			builder.setTitle(R.string.sso_otp_errror_dialog_title);
			builder.setMessage(R.string.sso_otp_error_dialog_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 5:
			builder.setTitle(R.string.sso_pwd_validation_error_dialog_title);
			builder.setMessage(R.string.sso_pwd_match_error_dialog_message);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 6:
			builder.setTitle(R.string.sso_account_act_error_dialog_title);
			builder.setMessage(R.string.sso_account_act_error_dialog_message);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 7:
			builder.setTitle(R.string.sso_old_pwd_same_error_dialog_title);
			builder.setMessage(R.string.sso_old_pwd_same_error_dialog_description);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		case 9:
			builder.setTitle(R.string.sso_pwd_validation_error_dialog_title);
			builder.setMessage(getResources().getString(R.string.sso_pwd_validation_error_dialog_description)+" "+specialChars);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		case 10:
			builder.setTitle(R.string.sso_caf_aount_activation_dialog_title);
			String strmessage= getResources().getString(R.string.sso_account_activated_dialog_msg_start);
			// For example, a start text of "Your ID" and an activatedId of "abc" give "Your ID abc
			// is activated successfully".
			builder.setMessage(strmessage+" "+activatedId+" is activated successfully");
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;

		case 11: // for activation failure
			builder.setTitle(R.string.sso_caf_aount_activation_dialog_title);
			builder.setMessage(getResources().getString(R.string.sso_account_activation_failure));
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_retry);
			// onPositiveButtonClicked has no case for 11, so Retry takes no action in this class
			// and the form stays as filled. Request OTP and Exit are handled in the neutral and
			// negative handlers.
			builder.setNeutralButtonText(R.string.sso_button_req_otp);
			builder.setNegativeButtonText(R.string.sso_button_exit);
			break;

		case 12: // for password reset success
			builder.setTitle(R.string.sso_pwd_reset_success_dialog_header);
			builder.setMessage(getResources().getString(R.string.sso_account_activation_success_msg));
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
        case 13:
        	builder.setTitle("Error");
			builder.setMessage("Invalid Jio ID");
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
        case 14:
        	builder.setTitle("Error");
			builder.setMessage(getResources().getString(R.string.sso_id_activation_suggestion_msg));
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
         case 15:
        	builder.setTitle("Error");
			builder.setMessage("Please enter a valid Jio ID");
			builder.setCancelableOnTouchOutside(false);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
         case 17:
    		builder.setTitle(R.string.sso_pwd_validation_error_dialog_title);
    		String strpasswordmessage=getResources().getString(R.string.sso_input_pswd_notvalid_info)+" "+specialChars;
    		// passwordError was stored by the submit handler just before this call. Codes other
    		// than 1, 2, 3 and 5 keep the generic hint with the special-character list.
    		if (passwordError == 1)
    		{
    			/*Password contains only numbers*/
    			strpasswordmessage=getResources().getString(R.string.sso_password_no_alphabet_validation_msg);
    		}
    		else if (passwordError == 2)
    		{
    			/*Password contains only alphabets*/
    			strpasswordmessage=getResources().getString(R.string.sso_password_no_number_validation_msg);
    		}
    		else if (passwordError == 3)
    		{
    			/*Password less than 8 digits or greater than 32*/
    			strpasswordmessage=getResources().getString(R.string.sso_password_length_validation_msg);
    		}
    		else if (passwordError == 5)
    		{
    			strpasswordmessage=getResources().getString(R.string.sso_password_no_alphabet_no_number_validation_msg);
    		}
    		builder.setMessage(strpasswordmessage);
			builder.setPositiveButtonText(R.string.sso_button_ok);
			break;
		default:
			ErrorLogger.log(getClass(), "Dialog id not found");
			// Returns before show, so an unknown number displays no dialog.
			return;
		}
		builder.setRequestCode(msg).setTag("ChangePasswordActivity.DIALOG_TAG").show();
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
		// Only the activation-failure dialog has a neutral button; it finishes with the OTP result
		// code.
		switch (requestCode) {
		case 11:		
			setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY);
			finish();
			break;
		}
		
	}

	@Override
	public void processCustomMessage(Message msg) {
	}

	@Override
	public void onCancelled(int requestCode) {
		 
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case 2: //for OTP activity request on password reset failure
			
			// After a failed reset, the activity finishes with the OTP result code.
			setResult(AuthenticationManagerImplementation.RESULT_FOR_OTP_ACTIVITY);
			finish();
			break;
			
		// Both outcomes return the password as sent to the server and the ID as typed, with the
		// same "result" value, so the caller can go on to login.
		case 10: //when account activation is successful and user is launching login
		case 12: //when password reset is successfull
			Intent intent=new Intent();			
			intent.putExtra("result", "activtionSuccess");
			intent.putExtra("pswd", newPasswordEdit.getText().toString().trim());
			intent.putExtra(OTPActivity.USER_ID, jioIdEdit.getText().toString());
			setResult(AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY,intent);
			finish();
	
			break;
			
		}
		
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// Exit after a failed activation returns the login result code with a failure marker and
		// no password or ID.
		switch (requestCode) {
		case 11: //on account activation failure
			Intent intent=new Intent();
			intent.putExtra("result", "activtionFailed");
			setResult(AuthenticationManagerImplementation.RESULT_LAUNCH_lOGIN_ACTIVITY,intent);
			finish();
			break;
			
		}
		
	}

	/**
	 * The OTP and password-change callbacks are required by the implemented interfaces; this
	 * screen does nothing on them.
	 */
	@Override
	public void otpSent() {
		
	}

	@Override
	public void otpSendFailed(String error) {
		
	}

	@Override
	public void passwordResetSuccess() {
		// Dialog 12's OK button returns the new password and ID through onPositiveButtonClicked.
		showMessageDialog(12);

	}

	@Override
	public void passwordResetFailure(String error) {
		// Dialog 2's OK button returns the OTP result code.
		showMessageDialog(2);

	}

	@Override
	public void passwordChangeSuccess() {
		
	}

	@Override
	public void passwordChangeFailure(String error) {
		
	}

	@Override
	public void onListItemSelected(String tag, int requestCode) {
		 // setText fires the ID watcher first, which disables Done and resets the icon state; the
		 // lines after it then mark the chosen suggestion as valid.
		 jioIdEdit.setText(tag);
		 setCheckIcon(true);		
		 doneText.setEnabled(true);
		 doneText.setTextColor(Color.parseColor("#0063ae"));
		 idValid = true;
		 
	}

	@Override
	public void onFindUniqueIdSuccess() {

		// Marks the typed ID as free: check icon, error hidden, Done enabled, so the user can lock
		// it in.
		dismissProgressDialog(getFragmentManager());
		setCheckIcon(true);
		doneText.setEnabled(true);
		errorMessageText.setVisibility(View.GONE);
		doneText.setTextColor(Color.parseColor("#0063ae"));
		idValid = true;
		doneText.setEnabled(true);
		doneText.setTextColor(Color.parseColor("#0063ae"));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFindUniqueIdFailure(String idList) {
		dismissProgressDialog(getFragmentManager());
		setCheckIcon(false);
		idValid = false;
		errorMessageText.setVisibility(View.VISIBLE);
		doneText.setEnabled(false);
		doneText.setTextColor(getResources().getColor(R.color.sso_gray_333));
		try {
			// The failure text is parsed as a JSON array, and only its first three entries are
			// kept: 5 entries give 3 suggestions, 2 give 2. An empty array leaves suggestedIds as
			// it was, and malformed JSON is logged without changing it.
			JSONArray arr = new JSONArray(idList);
			if (arr.length() > 0) {

				int arrayLength;
				if (arr.length() > 3)
					arrayLength = 3;
				else
					arrayLength = arr.length();
				suggestedIds = new String[arrayLength];
				for (int i = 0; i < arrayLength; i++) {
					suggestedIds[i] = arr.get(i).toString();

				}

			}
		} catch (JSONException e) {
			ZLAUtils.printStackTrace(getClass(), e);
		}
	}
	
	
}

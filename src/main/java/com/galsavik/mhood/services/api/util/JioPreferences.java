/*
 * Keeps the app's key-value settings in two Android SharedPreferences files: a plain file and a
 * file whose values are passed through JioEncryption. One shared instance, bound to the
 * application context, serves every caller. getString and putString send a fixed list of sensitive
 * keys to the encrypted file, and every other string, boolean, int and long goes to the plain
 * file. clearAuthentication removes only the login and account keys from both files, while clear
 * empties both files. Both then turn encryption off through JioEncryption.
 */
package com.galsavik.mhood.services.api.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.services.encryption.JioEncryption;

import unnamed.ErrorLogger;

/**
 * JioPreferences class to do all key-value read/write into the apps preferences
 */
public class JioPreferences {

	/**
	 * Name of the plain file. The boolean, int and long accessors and the non-sensitive string
	 * keys use it.
	 */
	private static final String prefsFileName = "jio_preferences";
	/**
	 * Name of the file holding the values that encryptString returns for the sensitive keys listed
	 * in getString and putString.
	 */
	private static final String encryptedPrefsFileName = "encrypted_jio_preferences";
    public static final String PREFS_AUDIO = "jio_pref_audio_tone";
    public static final String PREFS_COMMON_AUDIO_KEY = "audio_tone_";
    /**
     * putBoolean also passes this key's value to CommonUtils, and clearAuthentication removes it
     * from both files.
     */
    public static final String PREFS_VERIFIED_CONTACT_STATUS = "verified_contact_status";
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static JioPreferences instance;

	private Context context;

	private JioPreferences(Context context) {
		// The application context is kept rather than the caller's, so the shared instance does
		// not hold on to a short-lived component such as an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Get an singleton instance of the JioPreferences for use
	 * 
	 * @param context
	 */
	public static JioPreferences getInstance(Context context) {
		// Only the first call's context is used; contexts passed on later calls are ignored.
		if (instance == null)
			instance = new JioPreferences(context);

		return instance;
	}

	/**
	 * Removes the login, token, account and contact keys from the plain file and then from the
	 * encrypted file, leaving all other settings in place, and finally turns encryption off.
	 */
	public void clearAuthentication() {
		{
			// MODE_MULTI_PROCESS asks Android to reload the file if another process changed it, so
			// each call here reads the current data.
			SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
			if (prefs != null) {
				// One editor gathers all the removals for this file; none of them takes effect
				// until the commit at the end of the block.
				Editor edit = prefs.edit();

				// Clear jio specific shared preferences if exists
				if (prefs.contains(JioConstants.PREFS_SSO_TOKEN)) {
					// The active user value is read before its own key is removed. Removals only
					// apply at commit, so this read still sees the stored value and can find the
					// locale key built from it.
					final String MSISDN = prefs.getString(JioConstants.PREFS_ACTIVE_USER, null);
					if (MSISDN != null
							&& prefs.contains(JioConstants.PREF_LOCALE + MSISDN)) {
						edit.remove(JioConstants.PREF_LOCALE + MSISDN);
					}
					edit.remove(JioConstants.PREFS_SSO_TOKEN);
				}
				if (prefs.contains(JioConstants.PREFS_AUTH_TOKEN)) {
					edit.remove(JioConstants.PREFS_AUTH_TOKEN);
				}
				if (prefs.contains(JioConstants.PREFS_ACTIVE_USER)) {
					edit.remove(JioConstants.PREFS_ACTIVE_USER);
				}
				if (prefs.contains(JioConstants.PREFS_LB_COOKIE)) {
					edit.remove(JioConstants.PREFS_LB_COOKIE);
				}
				if (prefs.contains(JioConstants.PREFS_UNIQUE_KEY)) {
					edit.remove(JioConstants.PREFS_UNIQUE_KEY);
				}
				if (prefs.contains(JioConstants.JIO_MODEL_ACCOUNT_INFO)) {
					edit.remove(JioConstants.JIO_MODEL_ACCOUNT_INFO);
				}
				if (prefs.contains(JioConstants.PREFS_PROFILE_ID)) {
					edit.remove(JioConstants.PREFS_PROFILE_ID);
				}
				if (prefs.contains(JioConstants.PREF_JIOAPPS_WHITELIST_JSON)) {
					edit.remove(JioConstants.PREF_JIOAPPS_WHITELIST_JSON);
				}
				if (prefs.contains(PREFS_VERIFIED_CONTACT_STATUS)) {
					edit.remove(PREFS_VERIFIED_CONTACT_STATUS);
				}
				// In the plain file, the encryption-enabled flag is removed alongside the account
				// keys.
				if (prefs.contains(JioEncryption.PREF_ENCRYPTION_ENABLED_KEY)) {
					edit.remove(JioEncryption.PREF_ENCRYPTION_ENABLED_KEY);
				}
				
				// Clear COMMON specific shared preferences if exists
				if (prefs.contains(CommonConstants.PREFS_SSO_LEVEL_KEY)) {
					edit.remove(CommonConstants.PREFS_SSO_LEVEL_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_COMMON_NAME_TYPE)) {
					edit.remove(CommonConstants.PREFS_COMMON_NAME_TYPE);
				}
				if (prefs.contains(CommonConstants.PREF_CRM_ID)) {
					edit.remove(CommonConstants.PREF_CRM_ID);
				}
				if (prefs.contains(CommonConstants.PREFS_EMAIL_KEY)) {
					edit.remove(CommonConstants.PREFS_EMAIL_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_MOBILE_KEY)) {
					edit.remove(CommonConstants.PREFS_MOBILE_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_LOGIN_TYPE_KEY)) {
					edit.remove(CommonConstants.PREFS_LOGIN_TYPE_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_AUTH_MODE_ZLA_TYPE_KEY)) {
					edit.remove(CommonConstants.PREFS_AUTH_MODE_ZLA_TYPE_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_IMSI_TYPE_KEY)) {
					edit.remove(CommonConstants.PREFS_IMSI_TYPE_KEY);
				}
				if (prefs.contains(CommonConstants.PREFS_ZLA_LOGGED_OUT)) {
					edit.remove(CommonConstants.PREFS_ZLA_LOGGED_OUT);
				}
				if (prefs.contains(CommonConstants.PREFS_JIO_USER_SUCCESS)) {
					edit.remove(CommonConstants.PREFS_JIO_USER_SUCCESS);
				}
				if (prefs.contains(CommonConstants.PREFS_JIO_USER_STATUS)) {
					edit.remove(CommonConstants.PREFS_JIO_USER_STATUS);
				}
				if (prefs.contains(CommonConstants.PREFS_JIO_ZLA_WIFI)) {
					edit.remove(CommonConstants.PREFS_JIO_ZLA_WIFI);
				}

				// Reset unverified phone and email list
				if (prefs.contains("UNVERIFIED_PHONE_LIST")) {
					edit.remove("UNVERIFIED_PHONE_LIST");
				}
				if (prefs.contains("UNVERIFIED_EMAIL_LIST")) {
					edit.remove("UNVERIFIED_EMAIL_LIST");
				}

				if(prefs.contains("ACCOUNT_INFO")){
                    edit.remove("ACCOUNT_INFO");
                }
				// commit changes to the prefs
				edit.commit();
			}

				// JioEncryption specific shared preferences
				prefs = context.getSharedPreferences(encryptedPrefsFileName, Context.MODE_MULTI_PROCESS);
				// The encrypted file gets its own editor and commit, separate from the plain
				// file's.
				if (prefs != null) {
					Editor edit = prefs.edit();

					// Clear jio specific shared preferences if exists
					if (prefs.contains(JioConstants.PREFS_SSO_TOKEN)) {
						// In this file the active user entry holds whatever putString stored,
						// which is the encrypted form of the value.
						final String MSISDN = prefs.getString(JioConstants.PREFS_ACTIVE_USER, null);
						if (MSISDN != null
								&& prefs.contains(JioConstants.PREF_LOCALE + MSISDN)) {
							edit.remove(JioConstants.PREF_LOCALE + MSISDN);
						}
						edit.remove(JioConstants.PREFS_SSO_TOKEN);
					}
					if (prefs.contains(JioConstants.PREFS_AUTH_TOKEN)) {
						edit.remove(JioConstants.PREFS_AUTH_TOKEN);
					}
					if (prefs.contains(JioConstants.PREFS_ACTIVE_USER)) {
						edit.remove(JioConstants.PREFS_ACTIVE_USER);
					}
					if (prefs.contains(JioConstants.PREFS_LB_COOKIE)) {
						edit.remove(JioConstants.PREFS_LB_COOKIE);
					}
					if (prefs.contains(JioConstants.PREFS_UNIQUE_KEY)) {
						edit.remove(JioConstants.PREFS_UNIQUE_KEY);
					}
					if (prefs.contains(JioConstants.JIO_MODEL_ACCOUNT_INFO)) {
						edit.remove(JioConstants.JIO_MODEL_ACCOUNT_INFO);
					}
					if (prefs.contains(JioConstants.PREFS_PROFILE_ID)) {
						edit.remove(JioConstants.PREFS_PROFILE_ID);
					}
					if (prefs.contains(JioConstants.PREF_JIOAPPS_WHITELIST_JSON)) {
						edit.remove(JioConstants.PREF_JIOAPPS_WHITELIST_JSON);
					}
					if (prefs.contains(PREFS_VERIFIED_CONTACT_STATUS)) {
						edit.remove(PREFS_VERIFIED_CONTACT_STATUS);
					}
					
					// Clear COMMON specific shared preferences if exists
					if (prefs.contains(CommonConstants.PREF_CRM_ID)) {
						edit.remove(CommonConstants.PREF_CRM_ID);
					}
					if (prefs.contains(CommonConstants.PREFS_EMAIL_KEY)) {
						edit.remove(CommonConstants.PREFS_EMAIL_KEY);
					}
					if (prefs.contains(CommonConstants.PREFS_MOBILE_KEY)) {
						edit.remove(CommonConstants.PREFS_MOBILE_KEY);
					}
					if (prefs.contains(CommonConstants.PREFS_LOGIN_TYPE_KEY)) {
						edit.remove(CommonConstants.PREFS_LOGIN_TYPE_KEY);
					}
					if (prefs.contains(CommonConstants.PREFS_AUTH_MODE_ZLA_TYPE_KEY)) {
						edit.remove(CommonConstants.PREFS_AUTH_MODE_ZLA_TYPE_KEY);
					}
					if (prefs.contains(CommonConstants.PREFS_IMSI_TYPE_KEY)) {
						edit.remove(CommonConstants.PREFS_IMSI_TYPE_KEY);
					}
					if (prefs.contains(CommonConstants.PREFS_ZLA_LOGGED_OUT)) {
						edit.remove(CommonConstants.PREFS_ZLA_LOGGED_OUT);
					}
					if (prefs.contains(CommonConstants.PREFS_JIO_USER_SUCCESS)) {
						edit.remove(CommonConstants.PREFS_JIO_USER_SUCCESS);
					}
					if (prefs.contains(CommonConstants.PREFS_JIO_USER_STATUS)) {
						edit.remove(CommonConstants.PREFS_JIO_USER_STATUS);
					}
					if (prefs.contains(CommonConstants.PREFS_JIO_ZLA_WIFI)) {
						edit.remove(CommonConstants.PREFS_JIO_ZLA_WIFI);
					}
					if (prefs.contains(JioEncryption.PREF_ENCRYPTION_ENABLED_KEY)) {
						edit.remove(JioEncryption.PREF_ENCRYPTION_ENABLED_KEY);
					}

					// Reset unverified phone and email list
					if (prefs.contains("UNVERIFIED_PHONE_LIST")) {
						edit.remove("UNVERIFIED_PHONE_LIST");
					}
					if (prefs.contains("UNVERIFIED_EMAIL_LIST")) {
						edit.remove("UNVERIFIED_EMAIL_LIST");
					}
					if(prefs.contains("ACCOUNT_INFO")){
                        edit.remove("ACCOUNT_INFO");
                    }
					// commit changes to the prefs
					edit.commit();

					// This runs only after both files have been committed. It turns encryption off
					// only when JioEncryption reports it as on.
					JioEncryption jioEncryption = JioEncryption.getInstance(context);
					if (jioEncryption.isEncryptionEnabled()) {
						jioEncryption.setEncryptionEnabled(false);
					}
				}
		}
	}

	/**
	 * Empties both files completely, including keys that clearAuthentication keeps, and then turns
	 * encryption off in the same way.
	 */
	public void clear() {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
		}

		prefs = context.getSharedPreferences(encryptedPrefsFileName,
				Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.clear();
			editor.commit();
		}

		JioEncryption jioEncryption = JioEncryption.getInstance(context);
		if (jioEncryption.isEncryptionEnabled()) {
			jioEncryption.setEncryptionEnabled(false);
		}
	}

	/**
	 * Get a boolean value from the prefs
	 * 
	 * @param key
	 */
	public synchronized boolean getBoolean(String key) {
		// A key that is missing reads as false.
		return getBoolean(key, false);
	}

	/**
	 * Get a boolean value from the prefs
	 * 
	 * @param key
	 * @param defval
	 */
	public synchronized boolean getBoolean(String key, boolean defval) {
		// If the preferences object is null, the result is false whatever defval is, and the
		// problem is logged.
		boolean value;
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			value = prefs.getBoolean(key, defval);
		} else {
            ErrorLogger.log(getClass(), "Not initialized, returning false for "
					+ key);
			value = false;
		}
		return value;
	}

	/**
	 * Set a boolean value into the prefs
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void putBoolean(String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			// key must not be null, because contentEquals would throw. For the verified-contact
			// key, CommonUtils is updated before the value is written to the file.
			if (key.contentEquals(PREFS_VERIFIED_CONTACT_STATUS)) {
				CommonUtils.setVerifiedContactForAccountStatus(value);
			}
			Editor editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} else {
            ErrorLogger.log(getClass(), "Not initialized, cannot set "
					+ key + "=" + value);
		}
	}

	/**
	 * Get a String value from the prefs
	 * 
	 * @param fileName
	 * @param key
	 * @param defval
	 */
	public synchronized String getString(String fileName, String key,
			String defval) {
		// Reads any named file directly, with no encryption handling, so encrypted values come
		// back as stored.
		SharedPreferences prefs = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			return prefs.getString(key, defval);
		}

		// Returned only when no preferences object is available; a missing key returns defval
		// instead.
		return null;
	}

	/**
	 * Get a string value from the prefs
	 * 
	 * @param key
	 */
	public synchronized String getString(String key) {
		// Returns the value for key, or null when it is found in neither file.
		String value = null;
		boolean keyToBeEncrypted = false;

		// List of keys which are stored encrypted
		if (JioConstants.PREFS_SSO_TOKEN.equals(key)
				|| JioConstants.PREFS_AUTH_TOKEN.equals(key)
				|| JioConstants.PREFS_ACTIVE_USER.equals(key)
				|| JioConstants.PREFS_LB_COOKIE.equals(key)
				|| JioConstants.JIO_MODEL_ACCOUNT_INFO.equals(key)
				|| JioConstants.PREFS_UNIQUE_KEY.equals(key)
				|| CommonConstants.PREF_CRM_ID.equals(key)
				|| CommonConstants.PREFS_EMAIL_KEY.equals(key)
				|| CommonConstants.PREFS_MOBILE_KEY.equals(key)
				|| CommonConstants.PREFS_IMSI_TYPE_KEY.equals(key)) {
			keyToBeEncrypted = true;
		}

		// For Key's which are supposed to be encrypted read if from Cryptod file 
		SharedPreferences prefs = null;
		if (keyToBeEncrypted == false) {
			prefs = context.getSharedPreferences(prefsFileName,
					Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(encryptedPrefsFileName,
					Context.MODE_MULTI_PROCESS);
		}

		if (prefs != null) {
			if (keyToBeEncrypted == false) {
				value = prefs.getString(key, null);
			} else {
				// The stored encrypted value, or null if the key is absent, goes to decryptString.
				// For example, an email saved with putString is stored encrypted and comes back
				// here as the original text.
				value = JioEncryption.getInstance(context).decryptString(
						prefs.getString(key, null));

				// No encrypted value found; fall back to the unencrypted file
				if (null == value) {
					// If decryption gives null, the plain file is read instead, so a sensitive key
					// that exists only as plain text there is still returned.
					prefs = context.getSharedPreferences(prefsFileName,
							Context.MODE_MULTI_PROCESS);
					value = prefs.getString(key, null);
				}
			}
		}

		return value;
	}

	/**
	 * Get a int value from the prefs
	 * 
	 * @param key
	 */
	public synchronized int getInt(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			// Integer.MIN_VALUE marks a missing key, so a stored value equal to it cannot be told
			// apart from absence.
			return prefs.getInt(key, Integer.MIN_VALUE);
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Set a string value into the prefs
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void putString(String key, String value) {
		// Sensitive keys are stored encrypted in the encrypted file; all others are stored as
		// given in the plain file.
		boolean keyToBeEncrypted = false;
		// Store the List of Keys here which  need to be Encrypted before storing
		if (JioConstants.PREFS_SSO_TOKEN.equals(key)
				|| JioConstants.PREFS_AUTH_TOKEN.equals(key)
				|| JioConstants.PREFS_ACTIVE_USER.equals(key)
				|| JioConstants.PREFS_LB_COOKIE.equals(key)
				|| JioConstants.JIO_MODEL_ACCOUNT_INFO.equals(key)
				|| JioConstants.PREFS_UNIQUE_KEY.equals(key)
				|| CommonConstants.PREF_CRM_ID.equals(key)
				|| CommonConstants.PREFS_EMAIL_KEY.equals(key)
				|| CommonConstants.PREFS_MOBILE_KEY.equals(key)
				|| CommonConstants.PREFS_IMSI_TYPE_KEY.equals(key)) {
			keyToBeEncrypted = true;
		}

		// For Key which are supposed to be encrypted store it into Cryptod file 
		SharedPreferences prefs = null;
		if (keyToBeEncrypted == false) {
			prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(encryptedPrefsFileName,
					Context.MODE_MULTI_PROCESS);
		}

		if (prefs != null) {
			Editor editor = prefs.edit();
			// A copy of the same key left in the plain file is not removed. getString prefers the
			// encrypted value and reads the plain copy only when decryption gives null.
			if (keyToBeEncrypted != false) {
				editor.putString(key, JioEncryption.getInstance(context)
						.encryptString(value));
				editor.commit();
			} else {
				editor.putString(key, value);
				editor.commit();
			}
		}
	}

	/**
	 * Set a integer value into the prefs
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void putInt(String key, int value) {
		// Ints always go to the plain file and are read back with getInt.
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * Get a long value from the prefs
	 * 
	 * @param key
	 */
	public synchronized long getLong(String key) {
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			// Long.MIN_VALUE marks a missing key, in the same way as getInt.
			return prefs.getLong(key, Long.MIN_VALUE);
		}
		return Long.MIN_VALUE;
	}

	/**
	 * Set a long value into the prefs
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void putLong(String key, long value) {
		// Longs always go to the plain file and are read back with getLong.
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	/**
	 * Remove a key from the prefs
	 * 
	 * @param key
	 */
	public synchronized void remove(String key) {
		// Only touches the plain file. Sensitive string keys written by putString need
		// removeEncrypted.
		removeFromStore(key, false);
	}

	/**
	 * Remove a key from the encrypted prefs
	 * 
	 * @param key
	 */
	public synchronized void removeEncrypted(String key) {
		// Only touches the encrypted file; any plain copy of the key stays.
		removeFromStore(key, true);
	}

	/**
	 * Picks the file from the flag, removes the key and commits; a key that is absent leaves the
	 * file unchanged.
	 */
	private synchronized void removeFromStore(String key, boolean encrypted) {
		SharedPreferences prefs = null;
		if (encrypted == false) {
			prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(encryptedPrefsFileName,
					Context.MODE_MULTI_PROCESS);
		}

		if (prefs != null) {
			Editor editor = prefs.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	/**
	 * Check if the key is exist or not, in encrypted file
	 * 
	 * @param key
	 */
	public synchronized boolean isEncryptedKeyExists(String key) {
		// Checks only the encrypted file. A sensitive key that exists only in the plain file gives
		// false here, although getString would still return it.
		SharedPreferences prefs = context.getSharedPreferences(
				encryptedPrefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			return prefs.contains(key);
		}
		return false;
	}

	/**
	 * Check if the key is exist or not, in non-encrypted file
	 * 
	 * @param key
	 */
	public synchronized boolean isKeyExists(String key) {
		// Checks only the plain file, so keys written with putString for the sensitive list are
		// not seen.
		SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_MULTI_PROCESS);
		if (prefs != null) {
			return prefs.contains(key);
		}
		return false;
	}
}

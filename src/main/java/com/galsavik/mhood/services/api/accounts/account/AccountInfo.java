package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsavik.mhood.services.api.authorization.JioSecurityException;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's account as the provider reads it. Each value can be read or written only
 * once AccountInfoInitializationHelper has granted it, like the contact fields.
 */
public class AccountInfo implements Parcelable {

	private static final int UID = 0;
	private static final int ACCOUNT_ID = 1;
	private static final int UNIQUE = 2;
	private static final int DISPLAY_NAME = 3;
	private static final int PHOTO_URL = 4;
	private static final int SSO_LEVEL = 5;
	private static final int EMAILS = 6;
	private static final int PHONE_NUMBERS = 7;
	private static final int ADDRESSES = 8;

	private String uid;
	private String accountId;
	private String unique;
	private String displayName;
	private String photoUrl;
	private String ssoLevel;
	private List<JioEmail> emails = new ArrayList<>();
	private List<JioPhoneNumber> phoneNumbers = new ArrayList<>();
	private List<JioAddress> addresses = new ArrayList<>();

	private boolean[] permitted = new boolean[0];

	protected AccountInfo() {
	}

	private AccountInfo(Parcel in) {
		uid = in.readString();
		accountId = in.readString();
		unique = in.readString();
		displayName = in.readString();
		photoUrl = in.readString();
		ssoLevel = in.readString();
		in.readTypedList(emails, JioEmail.CREATOR);
		in.readTypedList(phoneNumbers, JioPhoneNumber.CREATOR);
		in.readTypedList(addresses, JioAddress.CREATOR);
		permitted = in.createBooleanArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(accountId);
		dest.writeString(unique);
		dest.writeString(displayName);
		dest.writeString(photoUrl);
		dest.writeString(ssoLevel);
		dest.writeTypedList(emails);
		dest.writeTypedList(phoneNumbers);
		dest.writeTypedList(addresses);
		dest.writeBooleanArray(permitted);
	}

	public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
		@Override
		public AccountInfo createFromParcel(Parcel source) {
			return new AccountInfo(source);
		}

		@Override
		public AccountInfo[] newArray(int size) {
			return new AccountInfo[size];
		}
	};

	void initializePermitted(boolean... permitted) {
		this.permitted = permitted.clone();
		if (!isPermitted(UID)) uid = null;
		if (!isPermitted(ACCOUNT_ID)) accountId = null;
		if (!isPermitted(UNIQUE)) unique = null;
		if (!isPermitted(DISPLAY_NAME)) displayName = null;
		if (!isPermitted(PHOTO_URL)) photoUrl = null;
		if (!isPermitted(SSO_LEVEL)) ssoLevel = null;
		if (!isPermitted(EMAILS)) emails = new ArrayList<>();
		if (!isPermitted(PHONE_NUMBERS)) phoneNumbers = new ArrayList<>();
		if (!isPermitted(ADDRESSES)) addresses = new ArrayList<>();
	}

	private boolean isPermitted(int index) {
		return index < permitted.length && permitted[index];
	}

	private void check(int index) throws JioSecurityException {
		if (!isPermitted(index))
			throw new JioSecurityException();
	}

	public String getUid() throws JioSecurityException {
		check(UID);
		return uid;
	}

	public void setUid(String value) throws JioSecurityException {
		check(UID);
		uid = value;
	}

	public String getAccountId() throws JioSecurityException {
		check(ACCOUNT_ID);
		return accountId;
	}

	public void setAccountId(String value) throws JioSecurityException {
		check(ACCOUNT_ID);
		accountId = value;
	}

	public String getUnique() throws JioSecurityException {
		check(UNIQUE);
		return unique;
	}

	public void setUnique(String value) throws JioSecurityException {
		check(UNIQUE);
		unique = value;
	}

	public String getDisplayName() throws JioSecurityException {
		check(DISPLAY_NAME);
		return displayName;
	}

	public void setDisplayName(String value) throws JioSecurityException {
		check(DISPLAY_NAME);
		displayName = value;
	}

	public String getPhotoUrl() throws JioSecurityException {
		check(PHOTO_URL);
		return photoUrl;
	}

	public void setPhotoUrl(String value) throws JioSecurityException {
		check(PHOTO_URL);
		photoUrl = value;
	}

	public String getSsoLevel() throws JioSecurityException {
		check(SSO_LEVEL);
		return ssoLevel;
	}

	public void setSsoLevel(String value) throws JioSecurityException {
		check(SSO_LEVEL);
		ssoLevel = value;
	}

	public List<JioEmail> getEmails() throws JioSecurityException {
		check(EMAILS);
		return emails;
	}

	public List<JioPhoneNumber> getPhoneNumbers() throws JioSecurityException {
		check(PHONE_NUMBERS);
		return phoneNumbers;
	}

	public List<JioAddress> getAddresses() throws JioSecurityException {
		check(ADDRESSES);
		return addresses;
	}
}

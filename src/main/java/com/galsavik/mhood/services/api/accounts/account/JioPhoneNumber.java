package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;

import com.galsavik.mhood.services.api.authorization.JioSecurityException;

/**
 * A phone number of an account, with the access flags JioContactField keeps.
 */
public class JioPhoneNumber extends JioContactField {

	private String mNumber;
	private boolean mNumberPermitted;

	/**
	 * Every permission is granted and the value unset; filled in afterwards.
	 */
	protected JioPhoneNumber() {
		super(true, true, true);
		mNumberPermitted = true;
	}

	private JioPhoneNumber(Parcel source) {
		readFromParcel(source);
	}

	protected void initializePermitted(boolean verifiedPermitted, boolean defaultPermitted,
			boolean typePermitted, boolean numberPermitted) {
		super.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted);
		mNumberPermitted = numberPermitted;
		if (!mNumberPermitted) {
			mNumber = null;
		}
	}

	@Override
	protected void addTo(JioContactFieldParcelableWrapper wrapper) {
		wrapper.addJioPhoneNumber(this);
	}

	public String getNumber() throws JioSecurityException {
		if (!mNumberPermitted)
			throw new JioSecurityException();
		return mNumber;
	}

	public void setNumber(String value) throws JioSecurityException {
		if (!mNumberPermitted)
			throw new JioSecurityException();
		this.mNumber = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mNumber);
		dest.writeByte((byte) (mNumberPermitted ? 1 : 0));
	}

	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
		mNumber = source.readString();
		mNumberPermitted = source.readByte() != 0;
	}

	public static final Creator<JioPhoneNumber> CREATOR = new Creator<JioPhoneNumber>() {
		@Override
		public JioPhoneNumber createFromParcel(Parcel source) {
			return new JioPhoneNumber(source);
		}

		@Override
		public JioPhoneNumber[] newArray(int size) {
			return new JioPhoneNumber[size];
		}
	};
}

package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;

import com.galsavik.mhood.services.api.authorization.JioSecurityException;

/**
 * An e-mail address of an account, with the access flags JioContactField keeps.
 */
public class JioEmail extends JioContactField {

	private String mAddress;
	private boolean mAddressPermitted;

	/**
	 * Every permission is granted and the value unset; filled in afterwards.
	 */
	protected JioEmail() {
		super(true, true, true);
		mAddressPermitted = true;
	}

	private JioEmail(Parcel source) {
		readFromParcel(source);
	}

	protected void initializePermitted(boolean verifiedPermitted, boolean defaultPermitted,
			boolean typePermitted, boolean addressPermitted) {
		super.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted);
		mAddressPermitted = addressPermitted;
		if (!mAddressPermitted) {
			mAddress = null;
		}
	}

	@Override
	protected void addTo(JioContactFieldParcelableWrapper wrapper) {
		wrapper.addJioEmail(this);
	}

	public String getAddress() throws JioSecurityException {
		if (!mAddressPermitted)
			throw new JioSecurityException();
		return mAddress;
	}

	public void setAddress(String value) throws JioSecurityException {
		if (!mAddressPermitted)
			throw new JioSecurityException();
		this.mAddress = value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mAddress);
		dest.writeByte((byte) (mAddressPermitted ? 1 : 0));
	}

	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
		mAddress = source.readString();
		mAddressPermitted = source.readByte() != 0;
	}

	public static final Creator<JioEmail> CREATOR = new Creator<JioEmail>() {
		@Override
		public JioEmail createFromParcel(Parcel source) {
			return new JioEmail(source);
		}

		@Override
		public JioEmail[] newArray(int size) {
			return new JioEmail[size];
		}
	};
}

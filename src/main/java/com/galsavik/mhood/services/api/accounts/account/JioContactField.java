/*
 * Base type for contact fields, keeping the verified, default and type values each behind a
 * permission flag that the accessors check before every read or write. Subclasses implement addTo
 * so a wrapper can store them by their concrete kind. They extend the parcel layout by calling the
 * base write and read methods first.
 */
package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsavik.mhood.services.api.authorization.JioSecurityException;

public abstract class JioContactField implements Parcelable {
	
	private boolean mVerified;
    private boolean mVerifiedPermitted;
	
	private boolean mDefault;
    private boolean mDefaultPermitted;

	private int mType; 
    private boolean mTypePermitted;
	
    /**
     * Grants every permission; the values start as false, false and 0.
     */
    protected JioContactField() {
        this(true, true, true);
    }
    
    protected JioContactField(boolean verifiedPermitted, boolean defaultPermitted, boolean typePermitted) {
        this.mVerifiedPermitted = verifiedPermitted;
        this.mDefaultPermitted = defaultPermitted;
        this.mTypePermitted = typePermitted;
    }
    
	/**
	 * Sets the values only; all three permission flags stay false, so getters and setters throw
	 * until initializePermitted runs.
	 */
	public JioContactField(boolean verified, boolean isDefault, int type) {
		this.mVerified = verified;
		this.mDefault = isDefault;
		this.mType = type;
	}
	
	/**
	 * Reads the same six entries, in the same order, that writeToParcel writes.
	 */
	protected JioContactField(Parcel source) {
		mVerified = source.readByte() != 0;
		mVerifiedPermitted = source.readByte() != 0;
		mDefault = source.readByte() != 0;
		mDefaultPermitted = source.readByte() != 0;
		mType = source.readInt();
		mTypePermitted = source.readByte() != 0;
	}
	
	/**
	 * A denied part is reset to a neutral value: false for verified and default, and -1 for type.
	 */
	protected void initializePermitted(boolean verifiedPermitted, boolean defaultPermitted, boolean typePermitted) {
		this.mVerifiedPermitted = verifiedPermitted;
		if (!mVerifiedPermitted) {
			mVerified = false;
		}
		this.mDefaultPermitted = defaultPermitted;
		if (!mDefaultPermitted) {
			mDefault = false;
		}
		this.mTypePermitted = typePermitted;
		if (!mTypePermitted) {
			mType = -1;
		}
	}
	
	/**
	 * Implemented by subclasses to hand themselves to the wrapper's matching add method.
	 */
	protected abstract void addTo(JioContactFieldParcelableWrapper jioContact);

	
	public boolean isDefault() throws JioSecurityException {
		if (!mDefaultPermitted)
			throw new JioSecurityException();
		return mDefault;
	}
	
	public void setDefault(boolean isDefault) throws JioSecurityException {
		if (!mDefaultPermitted)
			throw new JioSecurityException();
		this.mDefault = isDefault;
	}
	
	public boolean isVerified() throws JioSecurityException {
		if (!mVerifiedPermitted)
			throw new JioSecurityException();
		return mVerified;
	}
	
	public void setVerified(boolean isVerified) throws JioSecurityException {
		if (!mVerifiedPermitted)
			throw new JioSecurityException();
		this.mVerified = isVerified;
	}
	
	public int getType() throws JioSecurityException {
		if (!mTypePermitted)
			throw new JioSecurityException();
		return mType;
	}

	public void setType(int value) throws JioSecurityException {
		if (!mTypePermitted)
			throw new JioSecurityException();
		this.mType = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The layout is verified, its flag, default, its flag, type as an int, then its flag, with
	 * each boolean stored as a single byte. Subclasses append their own data after this.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (mVerified ? 1 : 0));
		dest.writeByte((byte) (mVerifiedPermitted ? 1 : 0));
		dest.writeByte((byte) (mDefault ? 1 : 0));
		dest.writeByte((byte) (mDefaultPermitted ? 1 : 0));
		dest.writeInt(mType);
		dest.writeByte((byte) (mTypePermitted ? 1 : 0));
	}

	protected void readFromParcel(Parcel source) {
		mVerified = source.readByte() != 0;
		mVerifiedPermitted = source.readByte() != 0;
		mDefault = source.readByte() != 0;
		mDefaultPermitted = source.readByte() != 0;
		mType = source.readInt();
		mTypePermitted = source.readByte() != 0;
	}


}

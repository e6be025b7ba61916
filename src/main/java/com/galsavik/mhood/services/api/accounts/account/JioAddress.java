/*
 * Holds a postal address as a contact field with five text parts, each paired with a permission
 * flag that guards its getter and setter. When a flag is false, the accessors throw
 * JioSecurityException, and initializePermitted also sets the stored text to null. The inherited
 * verified, default and type parts follow the same scheme in JioContactField. When sent through a
 * Parcel, the base fields are written first, then each text part followed by its flag, and
 * readFromParcel must read them back in exactly that order.
 */
package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.galsavik.mhood.services.api.authorization.JioSecurityException;

public class JioAddress extends JioContactField implements Parcelable {
	
	/**
	 * These are values for the inherited type field; a type that is not permitted becomes -1
	 * instead.
	 */
	public static final int TYPE_UNSPECIFIED = 0;
	public static final int TYPE_WORK = 1;
	public static final int TYPE_HOME = 2;

	private String mHomePostalAddress;
	private boolean mHomePostalAddressPermitted;

	private String mCity;
	private boolean mCityPermitted;

	private String mLocality;
	private boolean mLocalityPermitted;
	
	private String mPostalCode;
	private boolean mPostalCodePermitted;

	private String mCountry;
	private boolean mCountryPermitted;

	/**
	 * Grants every permission and leaves all text parts null, ready for setters or a parcel read.
	 */
	protected JioAddress() {
		this(true, true, true, true, true, true, true, true);
	}

	protected JioAddress(boolean verifiedPermitted, boolean defaultPermitted,
			boolean typePermitted, boolean homePostalAddressPermitted, boolean cityPermitted, 
			boolean localityPermitted, boolean postalCodePermitted, boolean countryPermitted) {
		super(verifiedPermitted, defaultPermitted, typePermitted);
		this.mHomePostalAddressPermitted = homePostalAddressPermitted;
		this.mCityPermitted = cityPermitted;
		this.mLocalityPermitted = localityPermitted;
		this.mPostalCodePermitted = postalCodePermitted;
		this.mCountryPermitted = countryPermitted;
	}

	/**
	 * An address built this way is unverified, not default and of TYPE_UNSPECIFIED.
	 */
	public JioAddress(String homePostalAddress, String city, String locality, String postalCode, String country) {
		this(false, false, TYPE_UNSPECIFIED, homePostalAddress, city, locality, postalCode, country);
	}
	
	/**
	 * Only the values are set here; the permission flags keep their false default, so every
	 * accessor throws JioSecurityException until initializePermitted grants access.
	 */
	public JioAddress(boolean verified, boolean isDefault, int type, 
			String homePostalAddress, String city, String locality, String postalCode, String country) {
		super(verified, isDefault, type);
		this.mHomePostalAddress = homePostalAddress;
		this.mCity = city;
		this.mLocality = locality;
		this.mPostalCode = postalCode;
		this.mCountry = country;
	}
	
	/**
	 * Sets all eight permission flags and drops any text value whose flag is false, so a denied
	 * part stays null even if permission is granted again later. For example, with cityPermitted
	 * false, a stored city becomes null and getCity throws.
	 */
	protected void initializePermitted(boolean verifiedPermitted, boolean defaultPermitted,
			boolean typePermitted, boolean homePostalAddressPermitted, boolean cityPermitted, 
			boolean localityPermitted, boolean postalCodePermitted, boolean countryPermitted) {
		super.initializePermitted(verifiedPermitted, defaultPermitted, typePermitted);
		mHomePostalAddressPermitted = homePostalAddressPermitted;
		if (!mHomePostalAddressPermitted) {
			this.mHomePostalAddress = null;
		}
		mCityPermitted = cityPermitted;
		if (!mCityPermitted) {
			this.mCity = null;
		}
		mLocalityPermitted = localityPermitted;
		if (!mLocalityPermitted) {
			this.mLocality = null;
		}
		mPostalCodePermitted = postalCodePermitted;
		if (!mPostalCodePermitted) {
			this.mPostalCode = null;
		}
		mCountryPermitted = countryPermitted;
		if (!mCountryPermitted) {
			this.mCountry = null;
		}
	}

	/**
	 * The wrapper stores this object through its address-specific method.
	 */
	@Override
	protected void addTo(JioContactFieldParcelableWrapper wrapper) {
		wrapper.addJioAddress(this);
	}
	
	/**
	 * Each getter and setter below checks its own flag first and throws JioSecurityException when
	 * it is false; null values pass through unchanged.
	 */
	public String getHomePostalAddress() throws JioSecurityException {
		if (!mHomePostalAddressPermitted)
			throw new JioSecurityException();
		return mHomePostalAddress;
	}

	public void setHomePostalAddress(String value) throws JioSecurityException {
		if (!mHomePostalAddressPermitted)
			throw new JioSecurityException();
		this.mHomePostalAddress = value;
	}

	public String getCity() throws JioSecurityException {
		if (!mCityPermitted)
			throw new JioSecurityException();
		return mCity;
	}

	public void setCity(String value) throws JioSecurityException {
		if (!mCityPermitted)
			throw new JioSecurityException();
		this.mCity = value;
	}
	
	public String getLocality() throws JioSecurityException {
		if (!mLocalityPermitted)
			throw new JioSecurityException();
		return mLocality;
	}
	
	public void setLocality(String value) throws JioSecurityException {
		if (!mLocalityPermitted)
			throw new JioSecurityException();
		this.mLocality = value;
	}

	public String getPostalCode () throws JioSecurityException {
		if (!mPostalCodePermitted)
			throw new JioSecurityException();
		return mPostalCode;
	}
	
	public void setPostalCode(String value) throws JioSecurityException {
		if (!mPostalCodePermitted)
			throw new JioSecurityException();
		this.mPostalCode = value;
	}
	
	public String getCountry() throws JioSecurityException {
		if (!mCountryPermitted)
			throw new JioSecurityException();
		return mCountry;
	}

	public void setCountry(String value) throws JioSecurityException {
		if (!mCountryPermitted)
			throw new JioSecurityException();
		this.mCountry = value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here must match readFromParcel: base fields first, then text and flag pairs
	 * in the order home postal address, city, locality, postal code, country. Flags are written as
	 * one byte each, 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mHomePostalAddress);
		dest.writeByte((byte) (mHomePostalAddressPermitted ? 1 : 0));
		dest.writeString(mCity);
		dest.writeByte((byte) (mCityPermitted ? 1 : 0));
		dest.writeString(mLocality);
		dest.writeByte((byte) (mLocalityPermitted ? 1 : 0));
		dest.writeString(mPostalCode);
		dest.writeByte((byte) (mPostalCodePermitted ? 1 : 0));
		dest.writeString(mCountry);
		dest.writeByte((byte) (mCountryPermitted ? 1 : 0));	}
	
	/**
	 * The implicit base constructor first grants every permission, then readFromParcel overwrites
	 * all values and flags from the parcel.
	 */
	private JioAddress(Parcel source) {
		readFromParcel(source);
	}
	
	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
		mHomePostalAddress = source.readString();
		mHomePostalAddressPermitted = source.readByte() != 0;
		mCity = source.readString();
		mCityPermitted = source.readByte() != 0;
		mLocality = source.readString();
		mLocalityPermitted = source.readByte() != 0;
		mPostalCode = source.readString();
		mPostalCodePermitted = source.readByte() != 0;
		mCountry = source.readString();
		mCountryPermitted = source.readByte() != 0;
	}
	
	/**
	 * Android uses this to rebuild addresses from a Parcel and to create typed arrays of the
	 * requested size.
	 */
	public static final Creator<JioAddress> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new JioAddress(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new JioAddress[size];
		}
	};
}

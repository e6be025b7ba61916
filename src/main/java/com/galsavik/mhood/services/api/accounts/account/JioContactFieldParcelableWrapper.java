package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one contact field of any kind across a parcel; each kind adds itself through addTo.
 */
public class JioContactFieldParcelableWrapper implements Parcelable {

	private JioContactField field;

	public JioContactFieldParcelableWrapper(JioContactField field) {
		field.addTo(this);
	}

	void addJioAddress(JioAddress address) {
		this.field = address;
	}

	void addJioEmail(JioEmail email) {
		this.field = email;
	}

	void addJioPhoneNumber(JioPhoneNumber phoneNumber) {
		this.field = phoneNumber;
	}

	public JioContactField getJioContactField() {
		return field;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(field, flags);
	}

	public static final Creator<JioContactFieldParcelableWrapper> CREATOR = new Creator<JioContactFieldParcelableWrapper>() {
		@Override
		public JioContactFieldParcelableWrapper createFromParcel(Parcel source) {
			return new JioContactFieldParcelableWrapper(
					(JioContactField) source.readParcelable(JioContactField.class.getClassLoader()));
		}

		@Override
		public JioContactFieldParcelableWrapper[] newArray(int size) {
			return new JioContactFieldParcelableWrapper[size];
		}
	};
}

package com.galsavik.mhood.services.api.accounts.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user looked up by user id or customer id: whether the lookup succeeded, whether the account
 * is active, and its ids.
 */
public class JioUser implements Parcelable {
	private final boolean success;
	private boolean active;
	private String userId;
	private String customerId;
	private String unique;

	public JioUser(boolean success) {
		this.success = success;
	}

	private JioUser(Parcel in) {
		success = in.readByte() != 0;
		active = in.readByte() != 0;
		userId = in.readString();
		customerId = in.readString();
		unique = in.readString();
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (success ? 1 : 0));
		dest.writeByte((byte) (active ? 1 : 0));
		dest.writeString(userId);
		dest.writeString(customerId);
		dest.writeString(unique);
	}

	public static final Creator<JioUser> CREATOR = new Creator<JioUser>() {
		@Override
		public JioUser createFromParcel(Parcel source) {
			return new JioUser(source);
		}

		@Override
		public JioUser[] newArray(int size) {
			return new JioUser[size];
		}
	};
}

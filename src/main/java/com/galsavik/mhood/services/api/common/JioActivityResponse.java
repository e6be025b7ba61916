package com.galsavik.mhood.services.api.common;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents a activity request response from the API. The type of
 * response is {@link com.galsavik.mhood.services.api.common.Creator#JIO_RESPONSE_TYPE_ACTIVITY}.
 */
public class JioActivityResponse extends JioResponse {
	private Intent requestIntent;
	private int requestCode;

	/**
	 * Reads only the intent and code; the type string written first by writeToParcel must already
	 * be consumed before this runs.
	 */
	public static final Parcelable.Creator<JioActivityResponse> CREATOR = new Parcelable.Creator() {
		public JioActivityResponse createFromParcel(Parcel in) {
			Intent requestIntent = (Intent) in.readParcelable(Intent.class
					.getClassLoader());
			int requestCode = in.readInt();

			JioActivityResponse ret = new JioActivityResponse(requestIntent,
					requestCode);
			return ret;
		}

		public JioActivityResponse[] newArray(int size) {
			return new JioActivityResponse[size];
		}
	};

	/**
	 * Creates a new response object to encapsulate the given request.
	 * 
	 * @param requestIntent
	 * @param requestCode
	 */
	public JioActivityResponse(Intent requestIntent, int requestCode) {
		super();
		setRequestIntent(requestIntent);
		setRequestCode(requestCode);
	}

	/**
	 * JioActivityResponse does not have any result.
	 * 
	 */
	public <T> T process() {
		// Do nothing
		return null;
	}

	@Override
	public void process(JioResponseHandler responseHandler) {
		// Hands the intent and request code to the handler, which is expected to start the
		// activity.
		responseHandler.onActivityRequest(getRequestIntent(), getRequestCode());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The type tag goes first so a reader can choose the right creator; the fields after it
		// must be read back in this order.
		dest.writeString(com.galsavik.mhood.services.api.common.Creator.JIO_RESPONSE_TYPE_ACTIVITY);
		dest.writeParcelable(requestIntent, flags);
		dest.writeInt(requestCode);
	}

	/** Getters and Setters **/

	public Intent getRequestIntent() {
		return requestIntent;
	}

	public void setRequestIntent(Intent requestIntent) {
		this.requestIntent = requestIntent;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}

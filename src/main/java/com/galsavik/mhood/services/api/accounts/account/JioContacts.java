/*
 * Carries the user's email and mobile number, either read from stored preferences or given
 * directly. For Parcel transport, both values are packed into a single JSON string and unpacked
 * again on the receiving side.
 */
package com.galsavik.mhood.services.api.accounts.account;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galsavik.mhood.libcommon.CommonConstants;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.JioPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class JioContacts implements Parcelable {	
    private String email;
    private String mobile;
    
    /**
     * The values are read from preferences once, at construction, and are not refreshed later.
     */
    public JioContacts(Context context){
        JioPreferences prefs = JioPreferences.getInstance(context);
        this.email = prefs.getString(CommonConstants.PREFS_EMAIL_KEY);
        this.mobile = prefs.getString(CommonConstants.PREFS_MOBILE_KEY);
    }

    public JioContacts(String email, String mobile) {
    	this.email = email;
    	this.mobile = mobile;
	}

	/**
	 * A null string or malformed JSON leaves both fields null; parse errors are logged, not
	 * thrown. Keys that are absent read back as null through the optString fallback.
	 */
	private JioContacts(Parcel source) {
    	String str = source.readString();
    	if (str != null) {
    		try {
				JSONObject jsonObj = new JSONObject(str);
	    		this.email = jsonObj.optString(CommonConstants.PREFS_EMAIL_KEY,null);
	    		this.mobile = jsonObj.optString(CommonConstants.PREFS_MOBILE_KEY,null);
			} catch (JSONException e) {
				ErrorLogger.error(getClass(), CommonUtils.printStacktrace(e));
			}
    	}
    }

	/**
	 * In org.json, putting a null value removes the key, so a null email or mobile is left out of
	 * the JSON and reads back as null.
	 */
	private JSONObject toJson() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommonConstants.PREFS_EMAIL_KEY, this.email);
			jsonObj.put(CommonConstants.PREFS_MOBILE_KEY, this.mobile);
		} catch (JSONException e) {
			ErrorLogger.error(getClass(), CommonUtils.printStacktrace(e));
		}
		return jsonObj;
	}

	public String getEmail() {
        return email;
    }
    
    public String getMobile() {
        return mobile;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JSONObject jsonObj = toJson();
		new StringBuilder("jsonObj : ").append(jsonObj);
		dest.writeString(jsonObj.toString());	
	}

	public static final Creator<JioContacts> CREATOR = new Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new JioContacts(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new JioContacts[size];
		}
	};

    /**
     * Lists both values under their preference constant names, one per line.
     */
    @Override
    public String toString() {
        return "PREFS_EMAIL_KEY : " + this.email+"\n" + 
                "PREFS_MOBILE_KEY : " + this.mobile+"\n";
    }
}

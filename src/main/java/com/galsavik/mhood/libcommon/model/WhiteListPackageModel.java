package com.galsavik.mhood.libcommon.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ErrorLogger;

/**
 * An app allowed to share the sign-in: its package and the SHA key of its signature.
 */
public class WhiteListPackageModel implements IModel {
    public static final String WHITELIST_DOWNLOAD_TIME = "whitelist_download_time";
    private static final String PREFS = "sso_whitelist";

    private final String packageName;
    private final String shaKey;

    public WhiteListPackageModel(String packageName, String shaKey) {
        this.packageName = packageName;
        this.shaKey = shaKey;
    }

    public String getPackage() {
        return packageName;
    }

    public String getShaKey() {
        return shaKey;
    }

    @Override
    public void persist(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(packageName, shaKey).commit();
    }

    public static List<WhiteListPackageModel> getAllWhiteListedPackages(Context context) {
        List<WhiteListPackageModel> models = new ArrayList<WhiteListPackageModel>();
        Map<String, ?> stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            models.add(new WhiteListPackageModel(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return models;
    }

    /**
     * Reads a JSON object of package name to SHA key. With replaceStored the packages stored so
     * far are dropped, so the list read here takes their place once persisted.
     */
    public static List<WhiteListPackageModel> parseJson(Context context, String json, boolean replaceStored) {
        List<WhiteListPackageModel> models = new ArrayList<WhiteListPackageModel>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                models.add(new WhiteListPackageModel(key, object.getString(key)));
            }
            if (replaceStored) {
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
                editor.clear().commit();
            }
        } catch (JSONException e) {
            ErrorLogger.logError(WhiteListPackageModel.class, "whitelist is no JSON object", e);
        }
        return models;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(shaKey);
    }

    public static final Creator<WhiteListPackageModel> CREATOR = new Creator<WhiteListPackageModel>() {
        @Override
        public WhiteListPackageModel createFromParcel(Parcel in) {
            return new WhiteListPackageModel(in.readString(), in.readString());
        }

        @Override
        public WhiteListPackageModel[] newArray(int size) {
            return new WhiteListPackageModel[size];
        }
    };
}

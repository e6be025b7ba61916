/*
 * Read-only content provider that publishes selected shared preferences to other processes as
 * key/value rows. Subclasses supply defaults, the export filter and the content URI. onCreate
 * writes defaults, opens the preference file and starts listening, after which every preference
 * change is announced on the content URI. query snapshots the preferences, drops unexported and
 * unrequested keys and hands the rest to SharedPreferencesCursor, while delete, insert, update and
 * getType throw.
 */
package com.galsavik.mhood.services.api.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SettingsProvider extends ContentProvider
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences preferences;

    /**
     * Called for each stored key on every query; false hides that key from callers.
     */
    protected abstract boolean shouldExport(String key);

    /**
     * Runs first in onCreate, before the preferences object is opened or listened to.
     */
    protected abstract void setDefaultValues();

    protected abstract Uri getContentUri();

    protected boolean onPostCreate() {
        return true;
    }

    /**
     * Null or empty selects the app's default preference file; any other name opens a private file
     * of that name.
     */
    protected String getPrefsFileName() {
        return null;
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // Any key change, exported or not, triggers a single notification on the whole content URI
        // rather than one per key.
        getContext().getContentResolver().notifyChange(getContentUri(), null);
    }

    @Override
    public final boolean onCreate() {
        setDefaultValues();

        String prefsFile = getPrefsFileName();
        if (TextUtils.isEmpty(prefsFile)) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        } else {
            preferences = getContext().getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        }
        preferences.registerOnSharedPreferenceChangeListener(this);
        // The provider's create result comes from the subclass hook, true by default.
        return onPostCreate();
    }

    @Override
    public final int delete(Uri uri, String arg1, String[] arg2) {
        // unsupported
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final String getType(Uri uri) {
        // unsupported
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // unsupported
        throw new UnsupportedOperationException("Not supported");
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // retrieves data from preferences and converts it into a cursor
        Map<String, ?> map = preferences.getAll();

        // Removals go to this copy while the loops walk the original key set, so no collection is
        // modified during its own iteration.
        Map<String, Object> data = new HashMap<String, Object>((Map<String, Object>) map);
        for (String key : map.keySet()) {
            if (!shouldExport(key)) {
                data.remove(key);
            }
        }
        // selectionArgs act as a whitelist of key names, and projection, selection and sortOrder
        // are ignored; with keys a, b, c, c not exported and args ["a","c"], only a remains.
        if (selectionArgs != null && selectionArgs.length > 0) {
            List<String> list = Arrays.asList(selectionArgs);
            for (String key : map.keySet()) {
                if (!list.contains(key)) {
                    data.remove(key);
                }
            }
        }
        return new SharedPreferencesCursor(data);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // unsupported
        throw new UnsupportedOperationException("Not supported");
    }
}

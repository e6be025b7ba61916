/*
 * Recent-images card for the home screen, built on RCTRecentFiles, which supplies getRecentFiles,
 * sendevents, loadFilesView and listener registration. fetchRecentFiles maps whatever list holds
 * after getRecentFiles into the promise result. refreshData, onFileDelete and onFileUploadComplete
 * keep list current and push it to JS as RecentPhotoUpdated events. Taps use the same list to open
 * a file in MainActivity, and totalCount travels with the list to the mapper and to every event.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.vallelia.jio.jiosdk.system.IFile;
import com.meldalia.cloud.tej.amiko.util.Utils;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.sdk.SdkWrapper;
import com.meldalia.cloud.tej.sdk.helper.FilesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jio.cloud.drive.R;

import unnamed.AppLogger;
import unnamed.Analytics;
import unnamed.MimeTypes;
import unnamed.RecentFilesMapper;

public class RCTRecentPhotoCard extends RCTRecentFiles {

    private static final String TAG = "RCTRecentPhotoCard";
    public FilesHelper.FileHelperHook mFileHelperHook;
    public List<IFile> list;
    public WritableMap map = null;
    /**
     * Stays 10 until JS calls fetchRecentFiles; it is sent with every event and passed to
     * setRecentMimeAndCount on a tap.
     */
    public int totalCount = 10;
    public ReactApplicationContext mContext;

    public RCTRecentPhotoCard(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        reactContext.addLifecycleEventListener(this);
        // Registers this card as the refresh listener for "image", the same string getMIMEType
        // returns.
        setRefreshUpdateListener("image", this);
    }

    @Override
    public String getMIMEType() {
        return "image";
    }

    @Override
    public String getName() {
        return "RecentPhotoCard";
    }

    @Override
    public String getUpdateEventName() {
        return "RecentPhotoUpdated";
    }

    @Override
    public void filesLoadingStart() {
        // Pushes the current list to JS as soon as loading starts; before the first refresh, list
        // may still be null.
        sendevents(list, totalCount, getUpdateEventName(), getMIMEType());
    }

    @ReactMethod
    public void fetchRecentFiles(final int numberEntries, final Promise promise) {
        try {
            AppLogger.log(TAG, "RCTRecentFiles fetchRecentFiles IMAGE");
            // The count is stored first, so the mapper below and later events and taps all use the
            // number JS asked for.
            totalCount = numberEntries;

            getRecentFiles(0, "photosfiles_fixed", MimeTypes.MIME_TYPE_IMAGE);
            map = RecentFilesMapper.toMap(mContext, list, totalCount);
            promise.resolve(map);
            // The list is emptied once the promise is resolved, so onTap ignores taps until
            // refreshData or an upload fills it again.
            if (null != list)
                list.clear();
        } catch (Exception e) {
            // The rejection text comes from the activity's resources when an activity is attached,
            // and from the React context otherwise.
            if (getCurrentActivity() != null)
                promise.reject("101", getCurrentActivity().getResources().getString(R.string.something_went_wrong));
            else
                promise.reject("101", mContext.getResources().getString(R.string.something_went_wrong));
        }
    }

    @ReactMethod
    public void recentCardFilesTapped(int index) {
        onTap(index);
    }

    @ReactMethod
    public void seeAllFilesTapped() {
        loadFilesView("image");
        Analytics.trackScreen(mContext, "Photos", "Home");
    }

    /**
     * index is the card position from JS and is used directly on list. The type and count are
     * recorded before the file opens, and the file opens only when the current activity is a
     * MainActivity.
     */
    private void onTap(int index) {
        if (list != null && list.size() > 0) {
            SdkWrapper.getInstance().getFileHelper().setRecentMimeAndCount("image", totalCount);
            Activity activity = getCurrentActivity();
            if (activity instanceof MainActivity) {
                IFile file = list.get(index);

                Utils.openFileAtIndex(index, list, file, (MainActivity)activity, "image");
            }
        }
    }

    @Override
    public void refreshData(List<? extends IFile> clientFileList, boolean result) {
        try {
            List<IFile> reactNativeFileList = (List<IFile>) clientFileList;
            // result true with an existing list appends a page; otherwise the list is replaced.
            // Example: with list [a,b], refreshData([c], true) gives [a,b,c], while
            // refreshData([c], false) gives [c].
            if (list != null && result) {
                list.addAll(reactNativeFileList);
            } else {
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list.clear();
                }
                list.addAll(reactNativeFileList);
            }
            sendevents(list, totalCount, getUpdateEventName(), getMIMEType());

        } catch (Exception e) {
            AppLogger.log(TAG, "error in fetching recent IMAGE");
        }

    }

    @Override
    public void onFileDelete(IFile file) {
        // Removal and the event happen only for a file already in the list, matched by equals.
        if (list != null && list.contains(file)) {
            list.remove(file);
            sendevents(list, totalCount, getUpdateEventName(), getMIMEType());
        }
    }

    @Override
    public void onFileUploadComplete(IFile file) {
        // A new upload is placed at the front and the list is re-sorted with RecentFileComparator
        // before the event. A file already present is ignored, so it is never listed twice.
        if (list == null) {
            list = new ArrayList<>();
            list.add(file);
            sortAndSendEvent();
        } else if (!list.contains(file)) {
            list.add(0, file);
            sortAndSendEvent();
        }
    }

    private void sortAndSendEvent() {
        Collections.sort(list, new RecentFileComparator());
        AppLogger.log(TAG, "***sortAndSendEvent: list.size = " + list.size());
        sendevents(list, totalCount, getUpdateEventName(), getMIMEType());
    }

    @Override
    public void onHostDestroy() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostResume() {
    }

}

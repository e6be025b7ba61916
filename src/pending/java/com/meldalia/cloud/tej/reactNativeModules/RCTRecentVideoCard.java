/*
 * Recent-videos card, with the same list handling through RCTRecentFiles as the photo card,
 * sending RecentVideoUpdated events. It differs in a few places. It registers under "video" and
 * adds no lifecycle listener of its own, and filesLoadingStart sends nothing. Its fetch records
 * the type and count before calling getRecentFiles with 1 and "videosfiles_fixed", and its
 * rejection text always comes from the React context.
 */
package com.meldalia.cloud.tej.reactNativeModules;

import android.app.Activity;
import android.util.Log;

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

class RCTRecentVideoCard extends RCTRecentFiles {
    private static final String TAG = "RCTRecentVideoCard";

    public FilesHelper.FileHelperHook mFileHelperHook;

    public List<IFile> list = null;
    public WritableMap map = null;
    /**
     * Stays 10 until fetchRecentFiles sets it; it travels with every event and with the tap
     * bookkeeping.
     */
    public int totalCount = 10;
    public ReactApplicationContext mContext;

    public RCTRecentVideoCard(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Registers this card for "video", matching getMIMEType.
        setRefreshUpdateListener("video", this);
    }


    @Override
    public String getMIMEType() {
        return "video";
    }

    @Override
    public String getName() {
        return "RecentVideoCard";
    }

    @Override
    public String getUpdateEventName() {
        return "RecentVideoUpdated";
    }

    @Override
    public void filesLoadingStart() {
        //Do nothing.
    }

    @Override
    public void refreshData(List<? extends IFile> clientFileList, boolean result) {
        try {
            List<IFile> reactNativeFileList = (List<IFile>) clientFileList;
            // An existing list with result true is appended to, e.g. [a] plus [b] gives [a,b]; any
            // other case replaces the contents with the incoming files.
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
            AppLogger.log(TAG, "error in fetching recent Audio");
        }
    }

    @Override
    public void onFileDelete(IFile file) {
        // Only a file already in the list, matched by equals, is removed and reported.
        if (list != null && list.contains(file)) {
            list.remove(file);
            sendevents(list, totalCount, getUpdateEventName(), getMIMEType());
        }
    }

    @Override
    public void onFileUploadComplete(IFile file) {
        // A new upload goes to the front and is then re-sorted with RecentFileComparator; a
        // duplicate is ignored.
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

    @ReactMethod
    public void fetchRecentFiles(final int numberEntries, final Promise promise) {
        try {
            totalCount = numberEntries;
            // The type and count are recorded before loading, so that work sees the count JS asked
            // for.
            setRecentMimeAndCount(getMIMEType(), totalCount);

            getRecentFiles(1, "videosfiles_fixed", MimeTypes.MIME_TYPE_VIDEO);
            map = RecentFilesMapper.toMap(mContext, list, totalCount);
            promise.resolve(map);
            // Emptying the list after resolving makes taps do nothing until refreshData or an
            // upload refills it.
            if (null != list)
                list.clear();

        } catch (Exception e) {
            promise.reject("101", mContext.getResources().getString(R.string.something_went_wrong));
        }

    }

    @ReactMethod
    public void recentCardFilesTapped(int index) {
        onTap(index);
        Log.d("#########", "" + index);
    }

    /**
     * Opens the file at the JS card index only when list is non-empty and the current activity is
     * a MainActivity.
     */
    private void onTap(final int index) {
        if (list != null && list.size() > 0) {
            SdkWrapper.getInstance().getFileHelper().setRecentMimeAndCount("video", totalCount);
            Log.d("#########", "" + index);
            Activity activity = getCurrentActivity();
            if (activity instanceof MainActivity) {
                IFile file = list.get(index);

                Utils.openFileAtIndex(index, list, file, (MainActivity)activity, "video");
            }
        }

    }

    @ReactMethod
    public void seeAllFilesTapped() {
        loadFilesView("video");
        Analytics.trackScreen(mContext, "Videos", "Home");
    }
}

/*
 * Downloads the list of whitelisted Android apps from the globalSettings service, section
 * WL_ANDROID_APPS, and parses it into WhiteListPackageModel objects. fetchWhiteListedApps wraps
 * the work in a FetchTask, hands it to the shared TaskExecutor and returns the task's result
 * field. The task calls back into its enclosing fetcher, which performs the request and, on a 200
 * or 201 response, stamps the download time through WhiteListManager. The fetcher sets
 * allowWhitelistPull once a data section is parsed, and the task then reads that flag to write
 * false to allow_whitelist_pull in the white_list_prefs preferences.
 */
package com.galsavik.mhood.libcommon.wrappers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galsavik.mhood.libcommon.JSSCommonService;
import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.model.WhiteListPackageModel;
import com.galsavik.mhood.services.api.common.RestCommon;
import com.galsavik.mhood.services.api.network.RestClient;
import com.galsavik.mhood.services.api.util.TaskExecutor;
import com.galsavik.mhood.services.api.util.TaskExecutorFactory;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WhiteListFetcher {

    private static RestClient restClient;

    /**
     * Becomes true only when this instance has parsed a response section that has a data object;
     * FetchTask reads it after the fetch.
     */
    private boolean allowWhitelistPull;

    /**
     * This method fetches the whitelisted apps from server.
     * @param context the android context of the calling component
     * @return List of {@link WhiteListPackageModel}s
     */
    public List<WhiteListPackageModel> fetchWhiteListedApps(final Context context){
        FetchTask fetchTask = new FetchTask(context);
        getTaskExecutor().execute(fetchTask);
        // Returns the result field as it stands when execute returns; it stays null unless the
        // task has already run and set it.
        return fetchTask.result;
    }

    /**
     * @return TaskExecutor implementation for execution of task
     */
    public TaskExecutor getTaskExecutor() {
        return TaskExecutorFactory.getInstance().getTaskExecutor();
    }

    private List<WhiteListPackageModel> fetchWhiteListFromServer(final Context context) {
        List<WhiteListPackageModel> whiteListPackageModel = null;
        restClient = new RestClient();
        try {
            List<NameValuePair> globalSettingsHeaders = RestCommon.getGlobalSettingsHeaders(context);
            String urlToCall = new StringBuilder().append(RestCommon.getRestBackend(context))
                    .append("/jioworld-webservice/globalSettings/search?section=WL_ANDROID_APPS").toString();
            String jsonResponse = restClient.sendRequestGET(null, urlToCall, globalSettingsHeaders);
            int responseCode = restClient.getResponseCode();

            if (responseCode == 200 || responseCode == 201) {
                // The download time is stamped before parsing, so a response that then fails to
                // parse still counts as a download.
                WhiteListManager.saveLastWhiteListDownloadTime(context, System.currentTimeMillis());

                JSONObject globalSettingsObj = new JSONObject(jsonResponse);
                JSONArray sections = globalSettingsObj.getJSONArray("sections");
                int length = sections.length();
                for (int i = 0; i < length; i++) {
                    JSONObject section = sections.getJSONObject(i);
                    JSONObject dataObj = section.optJSONObject("data");
                    // Only the first section with a data object is parsed; sections without one
                    // are skipped.
                    if(dataObj != null){
                        allowWhitelistPull = true;
                        whiteListPackageModel = WhiteListPackageModel.parseJson(context,dataObj.toString(),true);
                        break;
                    }

                }
            }
        } catch (Exception e) {
            // Any failure, including JSON errors, is logged here and the method returns null. It
            // also returns null for other status codes or when no section has data.
            Log.e("WhiteListFetcher", new StringBuilder("Error in fetching the white list ").append(e.getCause()).append(e.getMessage()).toString(), e);
        }
        return whiteListPackageModel;
    }

    /**
     * An inner, non-static class, so it can call the enclosing fetcher's private method and read
     * its flag; owner is that same enclosing instance.
     */
    public class FetchTask implements Runnable {
        private WhiteListFetcher owner;
        private List<WhiteListPackageModel> result;
        private Context context;

        public FetchTask(Context c) {
            owner = WhiteListFetcher.this;
            this.context = c;
        }

        @Override
        public void run() {
            String packageName = null;
            if (JSSCommonService.sIsDebug) {
                packageName = context.getPackageName();
            }
            int whiteListResId = R.string.jio_apps_whitelist_json;
            context.getResources().getString(whiteListResId);
            this.result = owner.fetchWhiteListFromServer(context);

            // Runs after the fetch on the same thread, so it sees the flag set during this run.
            if(allowWhitelistPull) {
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "white_list_prefs", Context.MODE_MULTI_PROCESS).edit();
                editor.putBoolean("allow_whitelist_pull", false);
                editor.commit();
            }
        }
    }

}

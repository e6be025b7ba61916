package com.galsavik.mhood.services.api.common;

import android.content.Context;

import com.galsavik.mhood.services.api.network.RestClient;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorLogger;

/**
 * Asks the sign-in server for the backend configurations a tester can switch to: a JSON array
 * of config objects. Null when the server can't be reached or answers with an error.
 */
public class JioEnvironmentConfigsFetcher {

    public List<JioEnvironmentConfig> fetchConfigs(Context context) {
        RestClient restClient = new RestClient();
        try {
            String response = restClient.sendRequestGET(null,
                    RestCommon.getRestBackendForEnvironmentConfigs(context),
                    RestCommon.getGlobalSettingsHeadersForEnvironmentConfigs(context));
            if (!RestClient.isSuccess(restClient.getResponseCode()) || response == null) {
                return null;
            }
            JSONArray array = new JSONArray(response);
            List<JioEnvironmentConfig> configs = new ArrayList<JioEnvironmentConfig>(array.length());
            for (int i = 0; i < array.length(); i++) {
                configs.add(new JioEnvironmentConfig(array.getJSONObject(i)));
            }
            return configs;
        } catch (Exception e) {
            ErrorLogger.logError(JioEnvironmentConfigsFetcher.class, "environment configs not fetched", e);
            return null;
        }
    }
}

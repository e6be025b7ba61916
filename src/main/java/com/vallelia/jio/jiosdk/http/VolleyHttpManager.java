/*
 * Carries the SDK's network calls in two ways. Asynchronous calls build Volley requests with
 * default headers and with error listeners that turn a VolleyError into a JioTejException, and
 * they go through addRequest, which applies one retry policy and a header and URL check before
 * queuing. Contact operations are handed to an AmikoHttpManager that shares the same queue.
 * Blocking calls go through executeHttp over HttpURLConnection, and PutRequestTask uses putRequest
 * and sendResult. One shared instance comes from getInstance; the queue built in initRequestQueue
 * is started once, stopped by clearAppData and started again by onSessionReset.
 */
package com.vallelia.jio.jiosdk.http;

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper;
import android.content.Context;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.vallelia.jio.jiosdk.amiko.AmikoHttpManager;
import com.vallelia.jio.jiosdk.contact.AppUrls;
import com.vallelia.jio.jiosdk.exception.JioServerException;
import com.vallelia.jio.jiosdk.networkRetrofit.model.AccountRecoverErrorResponse;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.system.JioUser;
import com.vallelia.jio.jiosdk.util.JioUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.vallelia.jio.jiosdk.UserInformation.UserInfoBase;
import com.vallelia.jio.jiosdk.device.DeviceDetails;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.util.DriveConstants;

import unnamed.AMPreferences;
import unnamed.ContactOperation;
import unnamed.ProfilePicUpdateListener;
import unnamed.DeviceDetailsLoader;
import unnamed.HeaderProvider;
import unnamed.SecretGenerator;

/**
 * The SDK's HttpRequestHandler over Volley. It queues requests for public links, profile updates and the version call, passes
 * message-based requests to an AmikoHttpManager, and runs blocking HttpURLConnection calls for PUT
 * requests.
 */
public class VolleyHttpManager implements HttpRequestHandler {

    /**
     * Set once under the class lock; volatile so a thread that sees it non-null also sees its
     * fields as the constructor set them.
     */
    public static volatile VolleyHttpManager instance;
    /**
     * Created in initRequestQueue and lazily by sendAmikoRequest or sendForMessage; each one is
     * built over the requestQueue current at that moment.
     */
    public AmikoHttpManager amikoManager;
    public Context context;
    public RequestQueue requestQueue = null;
    /**
     * Both are in milliseconds (180000 is three minutes) and are used only by executeHttp; Volley
     * requests use the 30000 ms timeout from addRequest.
     */
    public int connectTimeout=180000;
    public int readTimeout=180000;
    public UserInfoBase.UserInfoCallbacks listener;
    /**
     * Null when JioUtils.initCertificate throws; the queue and executeHttp then use the default
     * socket factory.
     */
    public SSLContext sslContext;

    /**
     * Result of executeHttp; for codes of 400 or above, body holds the error stream text with its
     * line breaks removed.
     */
    public class HttpResponse{
        public int statusCode;
        public String body;
    }

    /**
     * Double-checked locking: the first call builds the instance, and later calls return it and
     * ignore their context and listener arguments.
     */
    public static VolleyHttpManager getInstance(Context context, UserInfoBase.UserInfoCallbacks listener) {
        if (instance == null) {
            synchronized (VolleyHttpManager.class) {
                if (instance == null) {
                    instance = new VolleyHttpManager(context,listener);
                }
            }
        }
        return instance;
    }

    /**
     * Leaves context, listener and sslContext null; addRequest builds the queue on first use.
     */
    public VolleyHttpManager() {
    }

    public VolleyHttpManager(Context context, UserInfoBase.UserInfoCallbacks listener){
        this.context = context;
        this.listener = listener;
        // A certificate failure is logged, not thrown, so construction goes on to build the queue.
        try {
            sslContext = JioUtils.initCertificate(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        initRequestQueue();

    }


    @Override
    public void onFileListLoaded(ArrayList<String> objectKeys, JioFile.OnPublicLinkListener fileShareCallback) throws IOException, JSONException {
        // The request reaches the network only if addRequest's header and flag check passes; the
        // link or the error goes to fileShareCallback.
        JSONObject jsonObject = buildShareBody(objectKeys);
        addRequest(createFileRequest(fileShareCallback,AppUrls.getInstance().getPublicLinkForFileUrl(),jsonObject));
    }

    @Override
    public void onSessionReset() {
        // Restarts the dispatchers that clearAppData stopped.
        requestQueue.start();
    }

    @Override
    public void onUserUpdated(String phoneNumber, String emailId, JioUser.SuccessListener responseCallback) {
        String url = AppUrls.getInstance().getUpdateUserProfileUrl();
        JSONObject jsonObject = new JSONObject();
        // org.json's put removes the key when given null, so a null email or number is left out of
        // the body; a JSONException is ignored and the request is still sent.
        try {
            jsonObject.put("emailId", emailId);
            jsonObject.put("mobileNumber", phoneNumber);
        } catch (JSONException e) {

        }
        addRequest(createUserRequest(responseCallback, url, jsonObject));
    }

    @Override
    @Deprecated
    public void onDataReceived(ProfilePicUpdateListener jsonCallback) {
        final String url = AppUrls.getInstance().getDeviceDetailsUrl();
        // GET with no body; success passes the raw JSON to jsonCallback, and failure passes the
        // VolleyError converted together with the URL.
        addRequest(new JsonObjectRequest(Request.Method.GET, url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                jsonCallback.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JioTejException audioVideoError = HeaderProvider.buildException(context, error,url);
                jsonCallback.onFault(audioVideoError);

            }
        }) {
            // Fetched again on each call, so addRequest's check and the network send both see the
            // current default headers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.INSTANCE.getDefaultHeader(context);
            }
        });
    }

    @Override
    @Deprecated
    public void clearAppData() {
        // Stopping halts the dispatchers; onSessionReset starts them again.
        if (requestQueue!=null) {
            requestQueue.stop();
        }
    }

    @Override
    @Deprecated
    public void onFinished() {
        // Only an existing Amiko manager is asked to cancel; none is created here.
        if (amikoManager != null) {
            amikoManager.cancelBackupRequest();
        }
    }

    @Override
    public void sendAmikoRequest(ContactOperation type, String data, AmikoHttpManager.ResponseCallback responseCallback) throws IOException, JSONException, JioServerException {
        // Created on demand over the current queue, which is null if initRequestQueue failed.
        if (amikoManager == null) {
            amikoManager = new AmikoHttpManager(context,requestQueue,listener);
        }
        // Requests without a body (the trash list, emptying the trash) pass no data; the manager takes text.
        amikoManager.makeAsyncRequest(type, responseCallback, data == null ? "" : data);
    }

    public Message sendForMessage(ContactOperation type, String data) throws IOException, JSONException, JioServerException{
        if (amikoManager == null) {
            amikoManager = new AmikoHttpManager(context,requestQueue,listener);
        }
        // Blocking counterpart of sendAmikoRequest: the result comes back as a Message instead of
        // through a callback.
        return amikoManager.makeSyncRequest(type, data);
    }

    @Override
    @Deprecated
    public void setTokenCallback(HttpRequestHandler.TokenCallback faultCallback) {
        final String url = AppUrls.getInstance().getVersionUrl();
        // The response text goes to onToken and errors go to onFault.
        addRequest(createStringRequest(faultCallback, url));
    }

    public void addRequest(Request request) {
        if(requestQueue ==null) {
            initRequestQueue();
        }
        // 30000 ms timeout and no retries, so the backoff multiplier never applies; caching is off
        // to match the NoCache queue.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 2f));
        request.setShouldCache(false);
        // getHeaders is called up to twice here; an AuthFailureError is logged and the request is
        // dropped. A request that fails the check is dropped as well, and neither of its listeners
        // is called.
        try {
            // Queued only without the REFRESH_TOKEN flag, and only when authenticated or for app version/settings
            if (!AMPreferences.getBoolean(context,"REFRESH_TOKEN") && (
                    (request.getHeaders().containsKey("Authorization") && request.getHeaders().containsKey("X-User-Id"))
                            || request.getUrl().contains("app/version") || request.getUrl().contains("/app/settings"))){
                requestQueue.add(request);
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
    }


    public final JSONObject buildShareBody(ArrayList<String> objectKey) throws JSONException {
        Collection<JSONObject> mObjectList = new ArrayList<>();
        JSONObject finalJsonObject = null;
        // Example: keys a and b give
        // {"objects":[{"objectKey":"a"},{"objectKey":"b"}],"shareType":"P"}; an empty list gives
        // an empty objects array.
        for(int i = 0; i < objectKey.size(); i++) {
            JSONObject accessJson = new JSONObject();
            accessJson.put("objectKey", objectKey.get(i));
            mObjectList.add(accessJson);
        }
        finalJsonObject = new JSONObject();
        finalJsonObject.put("objects", new JSONArray(mObjectList));
        finalJsonObject.put("shareType","P");
        return finalJsonObject;
    }

    /**
     * Blocking; it must run off the main thread, as PutRequestTask does. Only the first JSON
     * object is sent, so an empty array throws ArrayIndexOutOfBoundsException, which is not caught
     * here. Returns null when executeHttp throws.
     */
    public HttpResponse putRequest(JSONObject[] jsonObjects,Map<String, String> headers){
        try {
            String url = AppUrls.getInstance().getBackupSettingsUploadUrl();
            JSONObject jsonObject = jsonObjects[0];
            // No device key, user id, refresh token or lb cookie is passed, so only the caller's
            // headers and the default ones go out with the body.
            return executeHttp(url,jsonObject,"PUT",null,null,null,headers,null);
        } catch (JioTejException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    @Deprecated
    public Response.ErrorListener createErrorListener(final HttpRequestHandler.TokenCallback faultCallback, final String url) {
        // Error path of the version request: the VolleyError and URL become a JioTejException for
        // onFault.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JioTejException audioVideoError = HeaderProvider.buildException(context, error,url);
                faultCallback.onFault(audioVideoError);

            }
        };
    }

    @NonNull
    @Deprecated
    public Response.Listener<String> createStringListener(final HttpRequestHandler.TokenCallback faultCallback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                faultCallback.onToken(response);

            }
        };
    }

    @NonNull
    @Deprecated
    public StringRequest createStringRequest(HttpRequestHandler.TokenCallback faultCallback, String url) {
        // GET with no body; the String listener passes the raw response text on unchanged.
        return new StringRequest(Request.Method.GET, url,
                createStringListener(faultCallback), createErrorListener(faultCallback,url)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.INSTANCE.getDefaultHeader(context);
            }
        };
    }

    @NonNull
    public Response.ErrorListener createUserErrorListener(final JioUser.SuccessListener responseCallback, final String url) {
        // Same conversion as the other error listeners, reported to the profile-update callback.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JioTejException audioVideoError = HeaderProvider.buildException(context, error, url);
                responseCallback.onFault(audioVideoError);
            }
        };
    }

    @NonNull
    public JsonObjectRequest createUserRequest(final JioUser.SuccessListener responseCallback, String url, JSONObject jsonObject) {
        final String finalUrl = url;
        // POSTs the given JSON; createUserSuccessListener ignores the response body.
        return new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject, createUserSuccessListener(responseCallback),
                createUserErrorListener(responseCallback,finalUrl)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.INSTANCE.getDefaultHeader(context);
            }
        };
    }

    @NonNull
    public Response.ErrorListener createFileErrorListener(final JioFile.OnPublicLinkListener fileShareCallback, final String url) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                JioTejException audioVideoError = HeaderProvider.buildException(context, error,url);
                fileShareCallback.onFault(audioVideoError);
            }
        };
    }

    @NonNull
    public JsonObjectRequest createFileRequest(final JioFile.OnPublicLinkListener fileShareCallback, String url, JSONObject jsonObject) {
        final String finalUrl = url;
        // The POST body comes from buildShareBody; headers are fetched anew on each call, as in
        // the other requests.
        return new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObject, createFileSuccessListener(fileShareCallback),
                createFileErrorListener(fileShareCallback,finalUrl)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return NetworkHelper.INSTANCE.getDefaultHeader(context);
            }
        };
    }

    @NonNull
    public Response.Listener<JSONObject> createFileSuccessListener(final JioFile.OnPublicLinkListener fileShareCallback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String shareURL = null;
                try {
                    // Prefers shareURL and falls back to shareLink; with neither key, optString
                    // yields its empty default rather than null.
                    if (response.has("shareURL")) {
                        shareURL = response.optString("shareURL");
                    } else {
                        shareURL = response.optString("shareLink");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileShareCallback.onGetPublicLinkForFileIds(shareURL);
            }
        };
    }

    @NonNull
    public Response.Listener<JSONObject> createUserSuccessListener(final JioUser.SuccessListener responseCallback) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success carries no data; the response JSON is dropped.
                responseCallback.onSuccess();
            }
        };
    }

    /**
     * The queue (over the pinned SSL context when there is one) is built and started only once. A new AmikoHttpManager replaces any existing one so it uses the current queue.
     * Any Exception or Error is logged and swallowed, which can leave requestQueue or amikoManager
     * null.
     */
    public final void initRequestQueue(){
        try {
            if (requestQueue == null) {
                // A null first argument means no URL rewriting; a null socket factory leaves
                // HurlStack on the platform default.
                HurlStack stack = new HurlStack(null, sslContext != null ? sslContext.getSocketFactory() : null);
                requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(stack));
                // Started only here and in onSessionReset; an unstarted queue accepts requests
                // without sending them.
                requestQueue.start();
            }

            // Runs on every call, replacing the Amiko manager even when the queue was kept.
            amikoManager = new AmikoHttpManager(context, requestQueue, listener);
        }catch (Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * Called on the main thread by PutRequestTask.onPostExecute. Examples: status 204 sends 2323;
     * a 400 whose body is {"code":"SCLN0058"} sends 2325; 500 sends -1; a null response from a
     * failed putRequest also sends -1. No Bundle is attached in any case.
     */
    public void sendResult(HttpResponse response, ResultReceiver receiver) {
        if (response != null) {
            int statusCode = response.statusCode;
            if (statusCode >= 200 && statusCode < 299) {
                receiver.send(2323, null);
            } else if (statusCode == 400) {
                try {
                    // A body that is not JSON or has no code throws JSONException, which is only
                    // logged.
                    if ("SCLN0058".equals(new JSONObject(response.body).getString("code"))) {
                        receiver.send(2325, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                receiver.send(-1, null);
            }
        } else {
            receiver.send(-1, null);
        }
    }

    /**
     * Blocking HTTP call that sends a JSON body. A null deviceKey, userId or refreshToken, or an
     * empty lbCookie, leaves out its header. Status 500 and any failure reach the caller as an
     * JioTejException carrying the request id when it is known.
     */
    public final HttpResponse executeHttp(String urlString, JSONObject jsonObject, String method, String deviceKey, String userId,
            String refreshToken, Map<String, String> headers, String lbCookie) throws JioTejException {
        // Both are created before anything can fail, so the thrown exception can carry the request
        // id; requestId stays empty if the failure comes before a response.
        HttpResponse httpResponse = new HttpResponse();
        String requestId = "";
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // With output enabled and the output stream always opened below, a request body stream
            // is opened even when jsonObject is null.
            connection.setDoOutput(true);
            // Caller headers go first; a later setRequestProperty with the same name replaces
            // them, so the default auth headers, API key, app secret and Content-Type win over
            // caller values.
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // Only three of the default headers are copied, each only when present.
            Map<String, String> defaultHeaders = NetworkHelper.INSTANCE.getDefaultHeader(context);
            if (defaultHeaders != null) {
                if (defaultHeaders.get("Authorization") != null) {
                    connection.setRequestProperty("Authorization", defaultHeaders.get("Authorization"));
                }
                if (defaultHeaders.get("X-Session-Id") != null) {
                    connection.setRequestProperty("X-Session-Id", defaultHeaders.get("X-Session-Id"));
                }
                if (defaultHeaders.get("X-Ulinks-Token") != null) {
                    connection.setRequestProperty("X-Ulinks-Token", defaultHeaders.get("X-Ulinks-Token"));
                }
            }
            connection.setRequestProperty("X-Api-Key", "YOUR_API_KEY");
            // Generated on each call from DriveConstants.appUuid.
            connection.setRequestProperty("X-App-Secret", SecretGenerator.generate(DriveConstants.appUuid));
            if (deviceKey != null) {
                connection.setRequestProperty("X-Device-Key", deviceKey);
            }
            if (userId != null) {
                connection.setRequestProperty("X-User-Id", userId);
            }
            if (!TextUtils.isEmpty(lbCookie)) {
                connection.setRequestProperty("lb-cookie", lbCookie);
            }
            // Device details feed the client header and, when a refresh token is given, the
            // device-type header.
            DeviceDetails deviceDetails = DeviceDetailsLoader.getDeviceDetails(context);
            if (deviceDetails != null && deviceDetails.getClient_version() != null) {
                connection.setRequestProperty("X-Client-Details", "clientType:ANDROID; appVersion:" + deviceDetails.getClient_version());
            }
            if (refreshToken != null) {
                connection.setRequestProperty("X-Refresh-Token", refreshToken);
                // With no device details this passes a null value for X-Device-Type.
                connection.setRequestProperty("X-Device-Type", deviceDetails != null ? deviceDetails.getDeviceType() : null);
            }
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The cast holds because an https URL opens an HttpsURLConnection; the factory must be
            // set before getOutputStream connects.
            if (sslContext != null && "https".equals(url.getProtocol())) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            }
            // Opening the output stream connects, so every header above must be set first; the
            // body is written as UTF-8 JSON text.
            OutputStream outputStream = connection.getOutputStream();
            if (jsonObject != null) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();
            }
            outputStream.close();
            // getResponseCode waits for the server's reply after the body is closed.
            int responseCode = connection.getResponseCode();
            StringBuffer buffer = new StringBuffer();
            // Any code of 400 or above is read from the error stream, which holds the
            // body of a failed response.
            BufferedReader reader = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? new BufferedReader(new InputStreamReader(connection.getErrorStream()))
                    : new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            // readLine drops line endings, so a multi-line body is stored as one joined line.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            try {
                // Only the first X-Request-Id value is used.
                if (connection.getHeaderFields().get("X-Request-Id") != null
                        && !connection.getHeaderFields().get("X-Request-Id").isEmpty()) {
                    requestId = connection.getHeaderFields().get("X-Request-Id").get(0);
                }
                // The close may throw. The catch only logs, so the body already read is kept.
                reader.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without the header, the request id is taken from the response body
            if (requestId.isEmpty()) {
                try {
                    // Reads requestId from a JSON body; a body that is not JSON throws a runtime
                    // exception, which is logged and leaves requestId empty.
                    AccountRecoverErrorResponse errorResponse = new Gson().fromJson(buffer.toString(), AccountRecoverErrorResponse.class);
                    if (errorResponse != null) {
                        requestId = errorResponse.getRequestId();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Set before the 500 check; for other codes, 4xx included, the response is returned
            // and the caller decides what to do.
            httpResponse.body = buffer.toString();
            httpResponse.statusCode = responseCode;
            if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // parseError may return null; then the raw body becomes the exception, with the
                // status attached.
                JioTejException exception = HeaderProvider.parseError(context, responseCode, buffer.toString(), urlString, null);
                if (exception == null) {
                    exception = HeaderProvider.createException(buffer.toString());
                    exception.setStatusCode(responseCode);
                }
                exception.setRequestId(requestId);
                throw exception;
            }
            return httpResponse;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL, a timeout or an I/O error, is turned into a
            // JioTejException built from its message.
            JioTejException exception = HeaderProvider.createException(e.getMessage());
            exception.setRequestId(requestId);
            throw exception;
        }
    }
}

/*
 * Builds Apache HttpClient requests of four kinds and returns the response body as a string. Each
 * public send method picks a builder by request type, then hands the request to executeRequest.
 * executeRequest resets the status fields, opens a fresh SSL-configured client with 30-second
 * timeouts, records status code and reason phrase, reads the body and shuts the client down. The
 * status fields are per-instance state read back through the getters, so each call overwrites the
 * previous result and concurrent calls on one instance overwrite each other. Static helpers
 * classify parsed JSON bodies and status codes.
 */
package com.galsavik.mhood.services.api.network;

import android.content.Context;

import com.galsavik.mhood.services.api.common.JioAPIConstants;
import com.galsavik.mhood.services.api.ssl.CommonSSLSocketFactory;
import com.galsavik.mhood.services.api.util.CommonUtils;
import com.galsavik.mhood.services.api.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

/**
 * This class is used to send rest requests to server and to read the response
 * and send it back to requestors.
 */
public class RestClient {

    /**
     * Codes for the requestType switch in the sendRequest overloads. A value that matches no case
     * leaves the request null.
     */
    public static final int REQUEST_TYPE_POST = 0;
    public static final int REQUEST_TYPE_GET = 1;
    public static final int REQUEST_TYPE_PUT = 2;
    public static final int REQUEST_TYPE_DEL = 3;

    /**
     * The JSON type is set whenever a JSON body is attached. The form type is added when the GET,
     * DELETE or POST builders append query parameters.
     */
    private static final String jsonContentType = RestClientCls.JSON_CONTENT_TYPE;
    private static final String formContentType = RestClientCls.FORM_CONTENT_TYPE;
    private static final int defaultSslType = RestClientCls.DEFAULT_SSL_TYPE;

    /**
     * Result of the most recent call on this instance. It is reset to an empty string and 0 before
     * each request, filled from the status line when a response arrives, and set to 408 when an
     * IOException escapes.
     */
    private String responseMessage = "";
    private int responseCode = 0;

    private Context context;

    /**
     * Posts with a JSON Content-Type header but no body, and bypasses the errorType check that
     * executeAndLogErrors adds.
     */
    public String sendRequest(String url) {
        responseCode = 0;
        responseMessage = "";
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type", jsonContentType);
        return executeRequest(httpPost, defaultSslType);
    }

    public String sendRequest(JSONObject json,String url,List<NameValuePair> headers) {
        return sendRequest(json,url,headers, REQUEST_TYPE_POST, defaultSslType);
    }

    public String sendPUTRequest(JSONObject json,String url,List<NameValuePair> headers) {
        return sendRequest(json,url,headers, REQUEST_TYPE_PUT, defaultSslType);
    }



    /**
     * The JSON argument has no effect here because buildGetRequest takes no body.
     */
    public String sendRequestGET(JSONObject json,String url,List<NameValuePair> headers)
            throws java.io.IOException, java.security.UnrecoverableKeyException, java.security.NoSuchAlgorithmException,
            java.security.KeyManagementException, java.security.KeyStoreException {

        return sendRequest(json,url,headers, REQUEST_TYPE_GET, defaultSslType);
    }

    /**
     * The parameters are URL-encoded into the query string by buildDeleteRequest, not sent as a
     * body.
     */
    public String sendDELRequest(String url,List<NameValuePair> headers,List<NameValuePair> params) {
        return sendRequest(url,headers,params,REQUEST_TYPE_DEL, defaultSslType);
    }

    public String sendRequest(JSONObject json,String url,List<NameValuePair> headers, int sslType) {
        return sendRequest(json, url, headers, REQUEST_TYPE_POST , sslType);
    }

    /**
     * Makes the request to server and translate response to String
     */
    public String sendRequest(JSONObject json,String url,List<NameValuePair> headers, int requestType, int sslType) {
        // PUT here goes through buildPutWithHeaders, which ignores query parameters, so this
        // overload cannot send any.
        HttpRequestBase httpGetOrPost = null;
        new StringBuilder("headers ").append(headers);
        responseCode = 0;
        responseMessage = "";
        switch (requestType) {
            case REQUEST_TYPE_POST:
                httpGetOrPost = buildPostRequest(json, url, headers, null);
                break;
            case REQUEST_TYPE_GET:
                httpGetOrPost= buildGetRequest(url, headers, null);
                break;
            case REQUEST_TYPE_PUT:
                httpGetOrPost= buildPutWithHeaders(json, url, headers);
                break;
            case REQUEST_TYPE_DEL:
                httpGetOrPost= buildDeleteRequest(url, headers, null);
            default:
                break;
        }

        return executeAndLogErrors(httpGetOrPost, sslType);
    }


    /**
     * Unlike the five-argument overload, parameters reach the URL for every type. PUT uses
     * buildPutRequest, which appends the JSON type as an extra header instead of overwriting one.
     */
    public String sendRequest(JSONObject json,String url,List<NameValuePair> headers,
            List<NameValuePair> parameters, int requestType, int sslType) {
        responseCode = 0;
        responseMessage = "";
        HttpRequestBase httpGetOrPost = null;
        switch (requestType) {
            case REQUEST_TYPE_POST:
                httpGetOrPost = buildPostRequest(json, url, headers, parameters);
                break;
            case REQUEST_TYPE_GET:
                httpGetOrPost = buildGetRequest(url, headers, parameters);
                break;
            case REQUEST_TYPE_PUT:
                httpGetOrPost = buildPutRequest(json, url, headers, parameters);
                break;
            case REQUEST_TYPE_DEL:
                httpGetOrPost = buildDeleteRequest(url, headers, parameters);
                break;
        }
        return executeAndLogErrors(httpGetOrPost, sslType);
    }

    /**
     * POST is sent without a body. REQUEST_TYPE_PUT has no case here, so it leaves the request
     * null, and executeRequest then throws a NullPointerException when it reads the URI.
     */
    public String sendRequest(String url, List<NameValuePair> headers,
            List<NameValuePair> parameters, int requestType, int sslType) {
        HttpRequestBase httpGetOrPost = null;
        responseCode = 0;
        responseMessage = "";
        switch (requestType) {
            case REQUEST_TYPE_POST:
                httpGetOrPost = buildPostRequest(null, url, headers, parameters);
                break;
            case REQUEST_TYPE_GET:
                httpGetOrPost= buildGetRequest(url, headers, parameters);
                break;
            case REQUEST_TYPE_DEL:
                httpGetOrPost= buildDeleteRequest(url, headers, parameters);
                break;
            default:
                break;
        }
        return executeAndLogErrors(httpGetOrPost, sslType);
    }



    /**
     * contentType is used only for GET, and only when parameters are given. POST takes the form
     * type from buildPostRequest instead. A non-null headers list from the caller is changed in
     * place.
     */
    public String sendRequestWithContentType(String url, List<NameValuePair> headers,
            List<NameValuePair> parameters, int requestType, int sslType,String contentType) {
        HttpRequestBase httpGetOrPost = null;
        responseCode = 0;
        responseMessage = "";
        switch (requestType) {
            case REQUEST_TYPE_POST:
                httpGetOrPost = buildPostRequest(null, url, headers, parameters);
                break;
            case REQUEST_TYPE_GET:
                if (parameters!=null) {
                    url = appendParams(url, parameters);
                    if (headers==null) {
                        headers = new ArrayList<NameValuePair>();
                    }
                    headers.add(new BasicNameValuePair("Content-Type",contentType));
                }
                httpGetOrPost = new HttpGet(url);
                addHeaders(headers, httpGetOrPost);
                break;
            default:
                break;
        }
        return executeAndLogErrors(httpGetOrPost, sslType);
    }

    /**
     * Posts the multipart entity and reports whether the server answered 200
     */
    public boolean sendAnalytics(MultipartEntity multiPartEntity,String url,List<NameValuePair> headers) {
        // executeRequest resets and then fills responseCode. A transport exception propagates
        // unchecked instead of producing false.
        HttpRequestBase httpPost = new HttpPost(url);
        ((HttpPost) httpPost).setEntity(multiPartEntity);
        addHeaders(headers, httpPost);
        executeRequest(httpPost, defaultSslType);

        // Only exactly 200 counts, so 201 or 204 return false even though isSuccess accepts them.
        return responseCode == 200;
    }

    /**
     * The response is returned unchanged. The check only adds a debug log of the request when the
     * body's errorType matches.
     */
    private String executeAndLogErrors(HttpRequestBase httpGetOrPost, int sslType) {
        String response = executeRequest(httpGetOrPost, sslType);
        if (hasIdamException(response)) {
            ErrorLogger.logDebug(getClass(), "request: " + httpGetOrPost);
        }
        return response;
    }

    /**
     * When params is non-null, the URL gains a query string and a form Content-Type entry is added
     * to headers. A non-null caller list is modified in place, so reusing it adds the entry again;
     * a null list is replaced by a new one.
     */
    private HttpGet buildGetRequest(String url,List headers,List params) {
        if (params!=null) {
            url = appendParams(url, params);
            if (headers==null) {
                headers = new ArrayList<NameValuePair>();
            }
            headers.add(new BasicNameValuePair("Content-Type", formContentType));
        }
        HttpGet httpGetOrPost = new HttpGet(url);
        addHeaders(headers, httpGetOrPost);
        return httpGetOrPost;
    }   

    /**
     * Same steps as buildGetRequest, producing a DELETE.
     */
    private HttpDelete buildDeleteRequest(String url,List headers,List params) {
        if (params!=null) {
            url = appendParams(url, params);
            if (headers==null) {
                headers = new ArrayList<NameValuePair>();
            }
            headers.add(new BasicNameValuePair("Content-Type", formContentType));
        }
        HttpDelete httpGetOrPost = new HttpDelete(url);
        addHeaders(headers, httpGetOrPost);
        return httpGetOrPost;
    }   


    /**
     * Caller headers, possibly with the form type appended, are added first. The JSON branch then
     * calls setHeader, which overwrites an existing Content-Type entry so that a JSON body is
     * labelled as JSON even when params were also given.
     */
    private HttpPost buildPostRequest(JSONObject json, String url, List headers, List params) {
        if (params!=null) {
            url = appendParams(url, params);
            if (headers==null) {
                headers = new ArrayList<NameValuePair>();
            }
            headers.add(new BasicNameValuePair("Content-Type", formContentType));
        }
        HttpPost httpGetOrPost = new HttpPost(url);
        addHeaders(headers, httpGetOrPost);
        if (json != null) {
            try {
                httpGetOrPost.setHeader("Content-Type", jsonContentType);
                httpGetOrPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logError(getClass(), "", e);
            }
        }
        return httpGetOrPost;
    }   

    /**
     * Parameters go into the URL without any form Content-Type. The JSON type is added to the
     * headers list only when a body exists and before addHeaders runs, so it sits alongside any
     * caller Content-Type rather than replacing it.
     */
    private HttpPut buildPutRequest(JSONObject json, String url, List headers, List params) {
        if (params!=null) {
            url = appendParams(url, params);
        }
        HttpPut httpGetOrPost = new HttpPut(url);
        if (json != null) {
            try {
                if (headers==null) {
                    headers = new ArrayList<NameValuePair>();
                }
                headers.add(new BasicNameValuePair("Content-Type",jsonContentType));
                httpGetOrPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logError(getClass(), CommonUtils.printStacktrace(e));
            }
        }
        addHeaders(headers, httpGetOrPost);
        return httpGetOrPost;
    }   

    /**
     * Query parameters are not accepted. Caller headers come first, then setHeader applies the
     * JSON type, the same ordering as buildPostRequest.
     */
    private HttpPut buildPutWithHeaders(JSONObject json, String url, List headers) {
        HttpPut httpGetOrPost = new HttpPut(url);
        addHeaders(headers, httpGetOrPost);
        if (json != null) {
            try {
                httpGetOrPost.setHeader("Content-Type", jsonContentType);
                httpGetOrPost.setEntity(new StringEntity(json.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logError(getClass(), "", e);
            }
        }
        return httpGetOrPost;
    }   

    /**
     * Appends the parameters into the URL
     */
    public String appendParams(String url,List<NameValuePair> params) {
        // A null url or params returns url unchanged. Names are appended as given; only values are
        // URL-encoded, with spaces becoming plus signs.
        if ((url!=null) && (params!=null)) {
            StringBuilder sb = new StringBuilder();
            for (Object obj : params) {
                NameValuePair param = (NameValuePair)obj;
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(param.getName());
                sb.append("=");
                try {
                    sb.append(URLEncoder.encode(param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ErrorLogger.logError(RestClient.class, CommonUtils.printStacktrace(e));
                }
            }
            // Example: "/p" with a=1 and b="x y" gives "/p?a=1&b=x+y", and "/p?z=2" gives
            // "/p?z=2&a=1&b=x+y". A URL already ending in ? or & gets no extra separator. An empty
            // list still adds a bare "?" to a URL that has none.
            if (url.indexOf("?") == -1) {
                url += "?" + sb.toString();
            } else {
                url += (url.endsWith("?") || url.endsWith("&") ? "" : "&") + sb.toString();
            }
        }
        return url;
    }

    /**
     * Returns 0 before any response and 408 after an IOException.
     */
    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Returns the response message in String format
     *
     * @return the response message
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Uses addHeader, so entries with the same name accumulate rather than replace, and a null
     * list adds nothing. Each element must be a NameValuePair or the cast throws
     * ClassCastException.
     */
    private static HttpRequestBase addHeaders(List headers, HttpRequestBase request) {
        new StringBuilder("headers: ").append(headers);
        if(headers != null){
            for (Object header : headers) {
                NameValuePair h = (NameValuePair) header;
                ((HttpUriRequest) request).addHeader(h.getName(), h.getValue());
            }
        }
        return request;
    }


    /** Make the request to server and translate response to String */
    private String executeRequest(HttpRequestBase httpGetorPost, int sslType) {
        // Resetting here also covers sendAnalytics, which calls this method without resetting
        // first.
        responseCode = 0;
        responseMessage = "";
        String response = null;
        // A new client is made per call and shut down on the normal path and in both catch blocks,
        // so connections are not reused between requests.
        HttpClient httpClient = new DefaultHttpClient();
        httpClient = getSslClient(httpClient, sslType);
        HttpParams httpParams =  httpClient.getParams();
        new StringBuilder("URL: ").append(httpGetorPost.getURI());
        // The connect timeout and the socket read timeout are both 30 * 1000 = 30000 ms.
        HttpConnectionParams.setConnectionTimeout(httpParams, 30*1000);
        HttpConnectionParams.setSoTimeout(httpParams, 30*1000);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGetorPost);
            // The status is recorded before the body is read, so getResponseMessage has the reason
            // phrase even if reading fails later.
            responseCode = httpResponse.getStatusLine().getStatusCode();
            responseMessage = httpResponse.getStatusLine().getReasonPhrase();
            try {
                // An IllegalArgumentException from either preference call is swallowed, so failing
                // to store the heartbeat time never fails the request.
                PreferenceUtils.getAppContext();
                PreferenceUtils.storeHeartBeatRecentTimeStamp(System.currentTimeMillis());
            }
            catch(IllegalArgumentException e){
                // no app context available
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            // A response without an entity makes this method return null rather than an empty
            // string.
            if (httpEntity != null) {
                InputStream inputStream = httpEntity.getContent();
                NetworkInputStream networkInputStream = new NetworkInputStream(inputStream);
                response = readStream(networkInputStream);
                networkInputStream.close();
            }
        }
        catch (ClientProtocolException e) {
            // responseCode keeps whatever was set above, which is 0 if no response had arrived.
            // The exception is rethrown unchecked after shutdown.
            httpClient.getConnectionManager().shutdown();
            ErrorLogger.logError(this.getClass() ,"ClientProtocolException when calling executeRequest", e);
            throw sneakyThrow(e);
        } catch (IOException e) {
            // 408 marks any I/O failure, including one raised by readStream while reading the
            // body; in that case it replaces the status already recorded from the response.
            responseCode = 408;
            httpClient.getConnectionManager().shutdown();
            ErrorLogger.logError(this.getClass() ,"IOException when calling executeRequest" + CommonUtils.printStacktrace(e), e);
            throw sneakyThrow(e);
        }
        httpClient.getConnectionManager().shutdown();
        return response;
    }



    public static HttpClient getSslClient(HttpClient client) {
        return getSslClient(client,defaultSslType);
    }

    /**
     * Both overloads build the client through CommonSSLSocketFactory.newDefaultHttpClient from the
     * given client and SSL mode, logging a fixed message first.
     */
    public static HttpClient getSslClient(HttpClient client, int httpsType) {
        ErrorLogger.logError(RestClient.class, "RestClientFactory");
        return CommonSSLSocketFactory.newDefaultHttpClient(client,httpsType);
    }

    /**
     * Each line is appended with a trailing newline, so a body of "a\r\nb" becomes "a\nb\n". Line
     * endings are normalised and non-empty content always ends in a newline. The stream is closed
     * in finally, even when reading fails.
     */
    private static String readStream(NetworkInputStream inStream) {
        BufferedReader buf = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = buf.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            ErrorLogger.logError(RestClient.class, "IOException when reading the input stream", e);
            // Rethrown unchecked through sneakyThrow; executeRequest's IOException handler still
            // catches it at run time.
            throw sneakyThrow(e);
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                ErrorLogger.logError(RestClient.class, "IOException when closing the input stream", e);
            }
        }
        return sb.toString();
    }

    public RestClient(Context context) {
        this.context = context;
    }

    public RestClient() {
    }

    /**
     * Returns true only when the body parses as a JSON object whose errorType string equals
     * IDAM_REST_SERVICE_EXCEPTION. A null body, non-JSON text, or a missing errorType (which makes
     * getString throw) all return false.
     */
    public static boolean hasIdamException(String jsonResponse) {
        try {
            if (jsonResponse!=null) {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                String errorType = jsonObject.getString("errorType");
                if (errorType.equals("IDAM_REST_SERVICE_EXCEPTION")) {
                    ErrorLogger.logError(RestClient.class, "IDAM_REST_SERVICE_EXCEPTION, jsonResponse: " + jsonResponse);
                    return true;
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return false;
    }

    /**
     * Returns true when errorCode equals the SSO error code constant. optString means a missing
     * errorCode does not throw; a null or unparsable body returns false.
     */
    public static boolean hasSsoTokenError(String jsonResponse) {
        try {
            if (jsonResponse!=null) {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                String errorCode = jsonObject.optString("errorCode");
                if ((errorCode!=null) && (errorCode.contentEquals(JioAPIConstants.SSO_ERROR_CODE))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // ignore
        }
        return false;
    }

    /**
     * Accepts any 2xx status: 200 and 299 pass, while 199 and 300 do not.
     */
    public static boolean isSuccess(int statusCode) {
        return ((statusCode >= 200) && (statusCode < 300));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown as it is. Callers
        // write throw sneakyThrow(e) so the compiler treats that path as ending, although this
        // method never returns normally.
        throw (T) thrown;
    }

}

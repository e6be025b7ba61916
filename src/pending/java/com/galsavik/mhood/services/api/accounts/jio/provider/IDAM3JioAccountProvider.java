/*
 * Fills in the same JioAccountProvider hooks as IDAM2JioAccountProvider, but sends every request
 * with sendRequestGET. The balance URL is built from RestCommon.getAPIHost with a versioned path
 * instead of getAPIBase. Customer and balance replies are judged by a non-empty errorCode field,
 * while the subscription reply is judged by the HTTP status the REST client reports after the
 * call. Any failure is logged and becomes a null return. Offers and catalog items come from
 * inherited caches, and recharge plans always return null.
 */
package com.galsavik.mhood.services.api.accounts.jio.provider;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.galsavik.mhood.services.api.accounts.jio.model.AccountBalance;
import com.galsavik.mhood.services.api.accounts.jio.model.CatalogItem;
import com.galsavik.mhood.services.api.accounts.jio.model.Customer;
import com.galsavik.mhood.services.api.accounts.jio.model.Offer;
import com.galsavik.mhood.services.api.accounts.jio.model.RechargePlans;
import com.galsavik.mhood.services.api.accounts.jio.model.Subscription;
import com.galsavik.mhood.services.api.common.RestCommon;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import unnamed.JsonConverter;
import unnamed.TypeCapture;

public class IDAM3JioAccountProvider extends JioAccountProvider {
    public IDAM3JioAccountProvider(Context context) {
        super(context);
    }

    @Override
    protected Customer getCustomerImpl(String str) {
        JSONObject request = createGetCustomerRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        Customer customer = null;
        try {
            String sendRequestGET = getRestClient().sendRequestGET(request, getUrlGetCustomer(), headers);
            // Uses the same errorCode rule as IDAM2: a missing or empty errorCode lets the reply
            // parse as a Customer, and a reply that is not a JSON object ends in JSONException and
            // null.
            String errorCode = new JSONObject(sendRequestGET).optString("errorCode", null);
            if (TextUtils.isEmpty(errorCode)) {
                customer = (Customer) new JsonConverter().fromJson(sendRequestGET, Customer.class);
            } else {
                ErrorLogger.logError(getClass(), "errorCode: " + errorCode);
            }
        } catch (JSONException e) {
            ErrorLogger.logError(getClass(), "", e);
        } catch (JsonSyntaxException e2) {
            ErrorLogger.logError(getClass(), "", e2);
        } catch (Exception e3) {
            ErrorLogger.logError(getClass(), "", e3);
        }
        return customer;
    }

    @Override
    protected Subscription getSubscriptionImpl(String str) {
        JSONObject request = createGetSubscriptionRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        Subscription subscription = null;
        try {
            String sendRequestGET = getRestClient().sendRequestGET(request, getUrlGetSubscription(), headers);
            // The status is read from the REST client after sendRequestGET returns, not from the
            // reply body.
            int responseCode = getRestClient().getResponseCode();
            // Statuses 500 to 599 are logged and 200 to 299 are parsed. Any other status, such as
            // 404 or 302, falls through to a null return with no log entry.
            if (responseCode >= 500 && responseCode < 600) {
                ErrorLogger.logError(getClass(), "errorCode: " + responseCode);
            } else if (responseCode >= 200 && responseCode < 300) {
                subscription = (Subscription) new JsonConverter().fromJson(sendRequestGET, Subscription.class);
            }
        } catch (JsonSyntaxException e) {
            ErrorLogger.logError(getClass(), "", e);
        } catch (Exception e2) {
            ErrorLogger.logError(getClass(), "", e2);
        }
        return subscription;
    }

    @Override
    protected List<AccountBalance> getAccountBalancesImpl(String str) {
        JSONObject request = createGetAccountBalanceRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        List<AccountBalance> list = null;
        try {
            String sendRequestGET = getRestClient().sendRequestGET(request, getUrlGetAccountBalance(), headers);
            try {
                // A list reply is not a JSON object, so this parse throws and the empty catch lets
                // the array parse below go ahead; only an error object with a non-empty errorCode
                // returns early.
                String errorCode = new JSONObject(sendRequestGET).optString("errorCode", null);
                if (!TextUtils.isEmpty(errorCode)) {
                    ErrorLogger.logError(getClass(), "errorCode: " + errorCode);
                    return null;
                }
            } catch (Exception e) {
            }
            list = (List) getJsonConverter().fromJsonOfType(sendRequestGET, new TypeCapture<ArrayList<AccountBalance>>() {}.getType());
        } catch (JsonSyntaxException e2) {
            ErrorLogger.logError(getClass(), "", e2);
        } catch (Exception e3) {
            ErrorLogger.logError(getClass(), "", e3);
        }
        return list;
    }

    @Override
    protected AccountBalance getAccountBalanceImpl(String str, String str2) {
        JSONObject request = createGetAccountBalanceRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        AccountBalance accountBalance = null;
        try {
            // Like the list call, this one uses GET. str2 is appended to the
            // URL without encoding.
            String sendRequest = getRestClient().sendRequestGET(request, getUrlGetAccountBalance() + "?accountId=" + str2, headers);
            try {
                String errorCode = new JSONObject(sendRequest).optString("errorCode", null);
                if (!TextUtils.isEmpty(errorCode)) {
                    ErrorLogger.logError(getClass(), "errorCode: " + errorCode);
                    return null;
                }
            } catch (Exception e) {
            }
            List list2 = (List) getJsonConverter().fromJsonOfType(sendRequest, new TypeCapture<ArrayList<AccountBalance>>() {}.getType());
            // Only the first balance is kept, and an empty or null list leaves the result null.
            if (list2 != null && !list2.isEmpty()) {
                accountBalance = (AccountBalance) list2.iterator().next();
            }
        } catch (JsonSyntaxException e2) {
            ErrorLogger.logError(getClass(), "", e2);
        } catch (Exception e3) {
            ErrorLogger.logError(getClass(), "", e3);
        }
        return accountBalance;
    }

    @Override
    protected synchronized List<Offer> getOffersImpl() {
        // No request is made; this returns the inherited offers cache object itself.
        return sOffersCache;
    }

    @Override
    protected synchronized RechargePlans getRechargePlanImpl() {
        // Always returns null, unlike IDAM2JioAccountProvider, which returns its plans cache.
        return null;
    }

    @Override
    protected synchronized List<CatalogItem> getCatalogItemsImpl() {
        return sItemsCache;
    }

    @Override
    protected String getUrlGetCustomer() {
        // Customer and subscription URLs keep the getAPIBase prefix that IDAM2JioAccountProvider
        // also uses.
        return RestCommon.getAPIBase(getContext()) + "/customers/me";
    }

    @Override
    protected String getUrlGetSubscription() {
        return RestCommon.getAPIBase(getContext()) + "/services";
    }

    @Override
    protected String getUrlGetAccountBalance() {
        // With host H, the balance list URL is H/v2/customers/balances, and the single-balance
        // call appends ?accountId= and the id.
        return RestCommon.getAPIHost(getContext()) + "/v2/customers/balances";
    }
}

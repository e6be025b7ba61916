/*
 * Fills in the JioAccountProvider hooks by sending requests with getRestClient().sendRequest and
 * turning the JSON replies into customer, subscription and balance models. Each fetch builds its
 * request body and headers from the same String argument and targets a URL under
 * RestCommon.getAPIBase. A non-empty errorCode field in the reply counts as failure. Every
 * failure, whether an errorCode, a parse error or any other exception, is logged and becomes a
 * null return, so callers see null rather than an exception. Offers, recharge plans and catalog
 * items are not fetched but returned from caches inherited from the parent class.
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

public class IDAM2JioAccountProvider extends JioAccountProvider {
    public IDAM2JioAccountProvider(Context context) {
        super(context);
    }

    @Override
    protected Customer getCustomerImpl(String str) {
        JSONObject request = createGetCustomerRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        Customer customer = null;
        try {
            String sendRequest = getRestClient().sendRequest(request, getUrlGetCustomer(), headers);
            // optString with a null fallback gives null when errorCode is missing, and
            // TextUtils.isEmpty treats null and "" alike, so only a present, non-empty errorCode
            // blocks parsing. A reply that is not a JSON object throws JSONException, which yields
            // null.
            String errorCode = new JSONObject(sendRequest).optString("errorCode", null);
            if (TextUtils.isEmpty(errorCode)) {
                customer = (Customer) new JsonConverter().fromJson(sendRequest, Customer.class);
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
            String sendRequest = getRestClient().sendRequest(request, getUrlGetSubscription(), headers);
            // Uses the same errorCode rule as getCustomerImpl, so a Subscription is parsed only
            // when the field is absent or empty.
            String errorCode = new JSONObject(sendRequest).optString("errorCode", null);
            if (TextUtils.isEmpty(errorCode)) {
                subscription = (Subscription) new JsonConverter().fromJson(sendRequest, Subscription.class);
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
        return subscription;
    }

    @Override
    protected List<AccountBalance> getAccountBalancesImpl(String str) {
        JSONObject request = createGetAccountBalanceRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        List<AccountBalance> list = null;
        try {
            String sendRequest = getRestClient().sendRequest(request, getUrlGetAccountBalance(), headers);
            // A reply that parses as a list is not a JSON object, so new JSONObject throws and the
            // empty catch lets parsing continue below. Only an error object with a non-empty
            // errorCode returns null early.
            try {
                String errorCode = new JSONObject(sendRequest).optString("errorCode", null);
                if (!TextUtils.isEmpty(errorCode)) {
                    ErrorLogger.logError(getClass(), "errorCode: " + errorCode);
                    return null;
                }
            } catch (Exception e) {
            }
            // The anonymous TypeCapture subclass supplies the full generic type
            // ArrayList<AccountBalance> to fromJsonOfType.
            list = (List) getJsonConverter().fromJsonOfType(sendRequest, new TypeCapture<ArrayList<AccountBalance>>() {}.getType());
        } catch (JsonSyntaxException e2) {
            ErrorLogger.logError(getClass(), "", e2);
        } catch (Exception e3) {
            ErrorLogger.logError(getClass(), "", e3);
        }
        return list;
    }

    @Override
    protected AccountBalance getAccountBalanceImpl(String str, String str2) {
        // The request body and headers depend on str alone, while str2 only selects the account
        // through the accountId query parameter.
        JSONObject request = createGetAccountBalanceRequest(str);
        List<NameValuePair> headers = getHeaders(getContext(), str);
        AccountBalance accountBalance = null;
        try {
            String sendRequest = getRestClient().sendRequest(request, getUrlGetAccountBalance() + "?accountId=" + str2, headers);
            try {
                String errorCode = new JSONObject(sendRequest).optString("errorCode", null);
                if (!TextUtils.isEmpty(errorCode)) {
                    ErrorLogger.logError(getClass(), "errorCode: " + errorCode);
                    return null;
                }
            } catch (Exception e) {
            }
            // Only the first element is kept: a two-element array yields its first balance, and a
            // null or empty list leaves the result null.
            List list2 = (List) getJsonConverter().fromJsonOfType(sendRequest, new TypeCapture<ArrayList<AccountBalance>>() {}.getType());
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
        return sOffersCache;
    }

    @Override
    protected synchronized RechargePlans getRechargePlanImpl() {
        return sPlansCache;
    }

    @Override
    protected synchronized List<CatalogItem> getCatalogItemsImpl() {
        return sItemsCache;
    }

    @Override
    protected String getUrlGetCustomer() {
        // Customer, subscription and balance URLs all share the getAPIBase prefix, so a base B
        // gives B/customers/me here.
        return RestCommon.getAPIBase(getContext()) + "/customers/me";
    }

    @Override
    protected String getUrlGetSubscription() {
        return RestCommon.getAPIBase(getContext()) + "/services";
    }

    @Override
    protected String getUrlGetAccountBalance() {
        // This uses getAPIBase, whereas IDAM3JioAccountProvider builds its balance URL from
        // getAPIHost.
        return RestCommon.getAPIBase(getContext()) + "/services/balance";
    }
}

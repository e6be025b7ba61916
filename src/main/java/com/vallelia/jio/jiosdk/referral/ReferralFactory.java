/*
 * Hands out ReferralHandler objects, typed as ReferralService, through one shared factory object.
 * Each createReferral call builds a new handler from the context, the HttpRequestHandler passed as
 * backupSettings, and the DbController. Every switch branch passes the same arguments.
 */
package com.vallelia.jio.jiosdk.referral;

import android.content.Context;

import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import unnamed.DbController;
import unnamed.ReferralHandler;
import unnamed.ReferralService;

public class ReferralFactory {

    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns its current value.
     */
    public static ReferralFactory instance = new ReferralFactory();

    public static synchronized ReferralFactory getInstance() {
        return instance;
    }

    public ReferralService createReferral(final Context context, final HttpRequestHandler backupSettings, final DbController contactDataSource, final ReferralFactoryType type) {
        ReferralHandler referral;
        // A null type throws NullPointerException before any handler is built.
        switch (type) {
            case TYPE_NATIVE:
                referral = new ReferralHandler(context, backupSettings, contactDataSource);
                break;
            case TYPE_POGO:
                referral = new ReferralHandler(context, backupSettings, contactDataSource);
                break;
            default:
                referral = new ReferralHandler(context, backupSettings, contactDataSource);
                break;
        }
        return referral;
    }

    public enum ReferralFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

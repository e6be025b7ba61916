package com.vallelia.jio.jiosdk.referral;

import android.content.Context;

import unnamed.BackupSettings;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.ReferralProvider;
import unnamed.ReferralProviderImpl;

public class ReferralFactory {

    public static ReferralFactory instance = new ReferralFactory();

    /**
     * Returns the shared instance created when the class loads.
     */
    public static synchronized ReferralFactory getInstance() {
        return instance;
    }

    /**
     * Builds a new provider on every call with identical arguments for every type. A null type
     * throws NullPointerException at the switch.
     */
    public ReferralProvider createReferral(final Context context, final BackupSettings backupSettings, final ContactDataSource contactDataSource, final ReferralFactoryType type) {
        ReferralProviderImpl referral;
        switch (type) {
            case TYPE_NATIVE:
                referral = new ReferralProviderImpl(context, backupSettings, contactDataSource);
                break;
            case TYPE_POGO:
                referral = new ReferralProviderImpl(context, backupSettings, contactDataSource);
                break;
            default:
                referral = new ReferralProviderImpl(context, backupSettings, contactDataSource);
                break;
        }
        return referral;
    }

    public enum ReferralFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

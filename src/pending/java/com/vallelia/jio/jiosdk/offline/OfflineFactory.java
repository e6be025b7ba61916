package com.vallelia.jio.jiosdk.offline;

import android.content.Context;

import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.OfflineProvider;
import unnamed.OfflineProviderImpl;

public class OfflineFactory {
    public static OfflineFactory instance = new OfflineFactory();

    /**
     * Returns the shared instance created when the class loads.
     */
    public static synchronized OfflineFactory getInstance() {
        return instance;
    }

    /**
     * Builds a new provider on every call. Every type yields the same implementation, and a null
     * type throws NullPointerException.
     */
    public OfflineProvider createOffline(final Context context, final ContactDataSource contactDataSource, final OfflineFactoryType type) {
        OfflineProviderImpl offline;
        switch (type) {
            case TYPE_NATIVE:
                offline = new OfflineProviderImpl(context, contactDataSource);
                return offline;
            case TYPE_POGO:
                offline = new OfflineProviderImpl(context, contactDataSource);
                return offline;
            default:
                offline = new OfflineProviderImpl(context, contactDataSource);
                break;
        }
        return offline;
    }

    public enum OfflineFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

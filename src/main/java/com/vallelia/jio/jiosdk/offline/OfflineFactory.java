/*
 * Hands out OfflineManager objects, typed as OfflineDownloadController, through one shared factory
 * object. Each createOffline call builds a new OfflineManager from the given context and
 * DbController. Every switch branch builds it with the same arguments.
 */
package com.vallelia.jio.jiosdk.offline;

import android.content.Context;

import unnamed.DbController;
import unnamed.OfflineDownloadController;

public class OfflineFactory {
    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns whatever it currently holds.
     */
    public static OfflineFactory instance = new OfflineFactory();

    public static synchronized OfflineFactory getInstance() {
        return instance;
    }

    public OfflineDownloadController createOffline(final Context context, final DbController contactDataSource, final OfflineFactoryType type) {
        OfflineManager offline;
        // A null type throws NullPointerException here, because switching on an enum dereferences
        // it.
        switch (type) {
            case TYPE_NATIVE:
                offline = new OfflineManager(context, contactDataSource);
                return offline;
            case TYPE_POGO:
                offline = new OfflineManager(context, contactDataSource);
                return offline;
            default:
                offline = new OfflineManager(context, contactDataSource);
                break;
        }
        return offline;
    }

    public enum OfflineFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

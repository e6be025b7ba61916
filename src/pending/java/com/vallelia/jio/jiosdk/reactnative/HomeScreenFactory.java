/*
 * Hands out HomeScreenProviderImpl objects, typed as HomeScreenProvider, through one shared
 * factory object. Each createHomeScreen call builds a new provider from the given context and
 * BackupSettings. Every switch branch passes the same arguments.
 */
package com.vallelia.jio.jiosdk.reactnative;

import android.content.Context;

import unnamed.BackupSettings;
import unnamed.HomeScreenProvider;
import unnamed.HomeScreenProviderImpl;

public class HomeScreenFactory {

    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns its current value.
     */
    public static HomeScreenFactory instance = new HomeScreenFactory();

    public static synchronized HomeScreenFactory getInstance() {
        return instance;
    }

    public HomeScreenProvider createHomeScreen(final Context context, final BackupSettings backupSettings, final HomeScreenFactoryType type) {
        HomeScreenProviderImpl homeScreen;
        // A null type throws NullPointerException before any provider is built.
        switch (type) {
            case TYPE_NATIVE:
                homeScreen = new HomeScreenProviderImpl(context, backupSettings);
                break;
            case TYPE_POGO:
                homeScreen = new HomeScreenProviderImpl(context, backupSettings);
                break;
            default:
                homeScreen = new HomeScreenProviderImpl(context, backupSettings);
                break;
        }
        return homeScreen;
    }

    public enum HomeScreenFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

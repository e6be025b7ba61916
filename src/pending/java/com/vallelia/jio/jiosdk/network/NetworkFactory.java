/*
 * Supplies one NetworkProvider per factory object. The first createNetwork call builds a
 * NetworkProviderImpl from the given context and stores it in the public networkProvider field.
 * Later calls return that stored provider and ignore their own context and type.
 */
package com.vallelia.jio.jiosdk.network;

import android.content.Context;

import unnamed.NetworkProvider;
import unnamed.NetworkProviderImpl;

public class NetworkFactory {

    public static NetworkFactory instance = new NetworkFactory();
    /**
     * Cache read by createNetwork; setting it back to null makes the next call build a fresh
     * provider.
     */
    public NetworkProvider networkProvider;

    public static synchronized NetworkFactory getInstance() {
        return instance;
    }

    public NetworkProvider createNetwork(final Context context, final NetworkFactoryType type) {
        if (networkProvider != null) {
            return networkProvider;
        }
        networkProvider = new NetworkProviderImpl(context);
        // A null type throws NullPointerException here, after a provider is already stored. The
        // next call then returns that stored provider.
        switch (type) {
            case TYPE_NATIVE:
                networkProvider = new NetworkProviderImpl(context);
                break;
            case TYPE_POGO:
                networkProvider = new NetworkProviderImpl(context);
                break;
            default:
                networkProvider = new NetworkProviderImpl(context);
                break;
        }
        return networkProvider;
    }

    public enum NetworkFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

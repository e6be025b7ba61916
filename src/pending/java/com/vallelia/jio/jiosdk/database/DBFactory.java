package com.vallelia.jio.jiosdk.database;

import android.content.Context;

import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.DatabaseImpl;

public class DBFactory {

    public static DBFactory instance = new DBFactory();

    public synchronized static DBFactory getInstance() {
        return instance;
    }

    /**
     * Method to create the implementations; every type currently yields the same one.
     */
    public synchronized ContactDataSource createDatabase(final Context context, final DBFactoryType type) {
        // A null type throws NullPointerException here. Every branch, including the fallback after
        // the switch, builds a new DatabaseImpl, so each call returns a separate instance.
        switch (type) {
            case TYPE_SQLITE_JAVA:
                return new DatabaseImpl(context);
            case TYPE_POGO_C:
                return new DatabaseImpl(context);
        }
        return new DatabaseImpl(context);

    }

    /**
     * Enum to create the types of implementations
     */
    public enum DBFactoryType {
        TYPE_SQLITE_JAVA, TYPE_POGO_C
    }

}

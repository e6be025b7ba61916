/*
 * Provides a shared factory producing UserInformationContract.UserInformation objects. Whatever
 * type is requested, each branch builds a JioUserInformation from the same context and contact
 * data source, so the enum only selects among identical paths.
 */
package com.vallelia.jio.jiosdk.UserInformation;

import android.content.Context;

import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.JioUserInformation;
import unnamed.UserInformationContract;

/**
 * <p> For creating instance of UserInformation
 * </>
 */
public class UserInformationFactory {
    /**
     * Eagerly created at class load and reachable directly or through getInstance; the field is
     * public and non-final, so it can be reassigned.
     */
    public static UserInformationFactory instance = new UserInformationFactory();

    synchronized public static UserInformationFactory getInstance() {
        return instance;
    }

    public UserInformationContract.UserInformation createUserInformation(Context context, ContactDataSource contactDataSource,UserInformationFactoryType
            userInformationFactoryType) {

        JioUserInformation jioUserInformation;
        // A null userInformationFactoryType throws NullPointerException here.
        switch (userInformationFactoryType) {
            case TYPE_NATIVE:
                jioUserInformation = new JioUserInformation(context, contactDataSource);
                break;
            case TYPE_POGO:
                jioUserInformation = new JioUserInformation(context, contactDataSource);
                break;
            default:
                jioUserInformation = new JioUserInformation(context, contactDataSource);
        }
        return jioUserInformation;
    }

    public enum UserInformationFactoryType {
        TYPE_NATIVE,
        TYPE_POGO

    }
}

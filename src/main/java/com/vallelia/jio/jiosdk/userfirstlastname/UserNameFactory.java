package com.vallelia.jio.jiosdk.userfirstlastname;

import android.content.Context;

import com.vallelia.jio.jiosdk.http.HttpRequestHandler;
import unnamed.DbController;
import unnamed.UserDetailsManager;

public class UserNameFactory {
    public enum UserNameFactoryType {
        TYPE_NATIVE,TYPE_POGO
    }
    /**
     * Created when the class loads. The field is public and not final, so getInstance() returns
     * whatever the field holds at call time.
     */
    public static UserNameFactory instance = new UserNameFactory();
    public static synchronized UserNameFactory getInstance(){
        return instance;
    }

    /**
     * Method return new instance of {@link UserNameManager}.
     *
     * @param context         : Instance of Context
     * @param backupSetting :Instance of backup setting
     * @param contactDS       : Instance of {@link ContactDataSource}
     * @param type : FactoryType
     * @return {@link IUserNameManager} : Instance of {@link IUserNameManager}
     */
    public UserDetailsManager createUserNameManager(Context context, HttpRequestHandler backupSetting, DbController contactDS, UserNameFactoryType type){
        JioUserNameManager uploadManager = null;
        // A null type throws NullPointerException here. All branches build a new UserNameManager
        // from the same arguments and return it through IUserNameManager.
        switch (type){
            case TYPE_NATIVE:
                uploadManager  = new JioUserNameManager(context,backupSetting,contactDS);
                break;
            case TYPE_POGO:
                uploadManager  = new JioUserNameManager(context,backupSetting,contactDS);
                break;
            default:
                uploadManager  = new JioUserNameManager(context,backupSetting,contactDS);
                break;
        }
        return uploadManager;
    }
}

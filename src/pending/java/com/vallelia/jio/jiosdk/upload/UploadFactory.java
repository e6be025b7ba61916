package com.vallelia.jio.jiosdk.upload;

import android.content.Context;

import com.vallelia.jio.jiosdk.autobackup.IBackupManager;

import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.IDBDataHolder;
import unnamed.IUploadManager;

//Factory Class
public class UploadFactory {
    public enum UploadFactoryType { TYPE_NATIVE,TYPE_POGO}
    /**
     * Created once when the class loads, so getInstance() always returns this same object.
     */
    public static final UploadFactory instance = new UploadFactory();
    public static synchronized UploadFactory getInstance(){
        return instance;
    }

    /**
     * Method return new instance of {@link JioUploadManager}.
     *
     * @param context         : Instance of Context
     * @param contactDS       : Instance of {@link ContactDataSource}
     * @param iDBDataHolder   : Instance of {@link IDBDataHolder}
     * @param iBackupManager: Instance of {@link IBackupManager}
     * @param uploadFactoryType : FactoryType
     * @return {@link IUploadManager} : Instance of {@link IUploadManager}
     */
    public IUploadManager createUploadManager(Context context, ContactDataSource contactDS, IDBDataHolder iDBDataHolder, IBackupManager iBackupManager, UploadFactoryType uploadFactoryType){
        IUploadManager uploadManager = null;
        // A null uploadFactoryType throws NullPointerException at this switch. Every branch,
        // including default, builds a JioUploadManager from the same arguments, so the type does
        // not change the result. Each call returns a new manager.
        switch (uploadFactoryType){
            case TYPE_NATIVE:
                uploadManager  = new JioUploadManager(context, contactDS,iDBDataHolder,iBackupManager);
                break;
            case TYPE_POGO:
                uploadManager  = new JioUploadManager(context, contactDS,iDBDataHolder,iBackupManager);
                break;
            default:
                uploadManager  = new JioUploadManager(context, contactDS,iDBDataHolder,iBackupManager);
                break;
        }
        return uploadManager;
    }
}

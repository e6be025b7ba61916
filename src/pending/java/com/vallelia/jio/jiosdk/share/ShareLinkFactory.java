/*
 * Hands out ShareLinkProviderImpl objects, typed as ShareLinkProvider, through one shared factory
 * object. Each createShareLink call builds a new provider from the context, BackupSettings and
 * ContactDataSource. Every switch branch passes them in the same order, so a changed constructor
 * must be matched in all three branches.
 */
package com.vallelia.jio.jiosdk.share;

import android.content.Context;

import unnamed.BackupSettings;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.ShareLinkProvider;
import unnamed.ShareLinkProviderImpl;

public class ShareLinkFactory {

    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns its current value.
     */
    public static ShareLinkFactory instance = new ShareLinkFactory();

    public static synchronized ShareLinkFactory getInstance() {
        return instance;
    }

    public ShareLinkProvider createShareLink(final Context context, final BackupSettings backupSettings, final ContactDataSource contactDataSource, final ShareLinkFactoryType type) {
        ShareLinkProviderImpl shareLink;
        // A null type throws NullPointerException before any provider is built.
        switch (type) {
            case TYPE_NATIVE:
                shareLink = new ShareLinkProviderImpl(context, backupSettings, contactDataSource);
                break;
            case TYPE_POGO:
                shareLink = new ShareLinkProviderImpl(context, backupSettings, contactDataSource);
                break;
            default:
                shareLink = new ShareLinkProviderImpl(context, backupSettings, contactDataSource);
                break;
        }
        return shareLink;
    }

    public enum ShareLinkFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

/*
 * Hands out QRCodeProviderImpl objects, typed as QRCodeProvider, through one shared factory
 * object. Each createQRCode call builds a new provider from the context, BackupSettings and
 * ContactDataSource. Every switch branch passes them in the same order.
 */
package com.vallelia.jio.jiosdk.qrcode;

import android.content.Context;

import unnamed.BackupSettings;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.QRCodeProvider;
import unnamed.QRCodeProviderImpl;

public class QRCodeFactory {

    /**
     * Created when the class initializes. The field is public and not final, so getInstance
     * returns its current value.
     */
    public static QRCodeFactory instance = new QRCodeFactory();

    public static synchronized QRCodeFactory getInstance() {
        return instance;
    }

    public QRCodeProvider createQRCode(final Context context, final BackupSettings backupSettings, final ContactDataSource contactDataSource, final QRCodeFactoryType type) {
        QRCodeProviderImpl qrCode;
        // A null type throws NullPointerException before any provider is built.
        switch (type) {
            case TYPE_NATIVE:
                qrCode = new QRCodeProviderImpl(context, backupSettings, contactDataSource);
                break;
            case TYPE_POGO:
                qrCode = new QRCodeProviderImpl(context, backupSettings, contactDataSource);
                break;
            default:
                qrCode = new QRCodeProviderImpl(context, backupSettings, contactDataSource);
                break;
        }
        return qrCode;
    }

    public enum QRCodeFactoryType {
        TYPE_NATIVE,
        TYPE_POGO
    }
}

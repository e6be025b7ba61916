/*
 * Hands out one shared factory that builds NotificationManager instances from a context, a contact
 * source and backup settings. Every branch of the type switch constructs a JioNotificationManager
 * with the same three arguments, so the chosen type does not change the result.
 */
package com.vallelia.jio.jiosdk.Notification;

import android.content.Context;

import unnamed.BackupSettings;
import com.vallelia.jio.jiosdk.contact.ContactDataSource;
import unnamed.NotificationManager;

/**
 * <p> For creating instance of NotificationManager
 * </>
 */
public class NotificationFactory {
    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    public static NotificationFactory instance = new NotificationFactory();

    synchronized public static NotificationFactory getInstance() {
        return instance;
    }

    public NotificationManager createNotificationManager(Context context, ContactDataSource contactDataSource, BackupSettings backupSettings, NotificationFactoryType notificationFactoryType) {

        JioNotificationManager notificationManager;
        // Switching on a null type throws NullPointerException before any branch runs.
        switch (notificationFactoryType) {
            case TYPE_NATIVE:
                notificationManager = new JioNotificationManager(context, contactDataSource, backupSettings);
                break;
            case TYPE_POGO:
                notificationManager = new JioNotificationManager(context, contactDataSource, backupSettings);
                break;
            default:
                notificationManager = new JioNotificationManager(context, contactDataSource, backupSettings);
        }
        return notificationManager;
    }

    public enum NotificationFactoryType {
        TYPE_NATIVE,
        TYPE_POGO

    }
}

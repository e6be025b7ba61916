/*
 * A shared factory that returns an HTTP manager, typed as BackupSettings, for the requested
 * HttpFactoryType.
 */
package com.vallelia.jio.jiosdk.http;

import android.content.Context;

import unnamed.DefaultHttpManager;
import unnamed.BackupSettings;
import unnamed.HttpNotifier;

public class HttpFactory {
	public enum HttpFactoryType {
		TYPE_VOLLEY, TYPE_POGO
	}

	public static HttpFactory instance = new HttpFactory();

	public static synchronized HttpFactory getInstance() {
		return instance;
	}

	public BackupSettings createHttpManager(Context context, HttpNotifier.Listener listener, HttpFactoryType type) {
		BackupSettings manager = null;

		// TYPE_VOLLEY returns VolleyHttpManager's instance for the Context and listener. Every
		// other type gets a new DefaultHttpManager built from the Context alone, so the listener
		// is not passed to it.
		switch (type) {
		case TYPE_VOLLEY:
			manager = VolleyHttpManager.getInstance(context, listener);
			break;

		default:
		case TYPE_POGO:
			manager = new DefaultHttpManager(context);
			break;
		}

		return manager;
	}
}

/*
 * A shared factory that creates UploadTasks; both UploadHttpTasksType values produce a new
 * UploadTasksImpl for the given Context.
 */
package com.vallelia.jio.jiosdk.http;

import android.content.Context;

import unnamed.UploadTasks;
import unnamed.UploadTasksImpl;

public class UploadHttpTasksFactory {
	
	
	public enum UploadHttpTasksType {
		TYPE_NATIVE, TYPE_POGO
	}

	public static UploadHttpTasksFactory instance = new UploadHttpTasksFactory();

	public static UploadHttpTasksFactory getInstance() {
		return instance;
	}

	public UploadTasks createUploadTasks(Context context, UploadHttpTasksType type) {
		UploadTasks object = null;

		// default falls through to TYPE_NATIVE. A null type throws NullPointerException here
		// instead of returning null.
		switch (type) {
		default: // default choice is native
		case TYPE_NATIVE:
			object = new UploadTasksImpl(context);
			break;

		case TYPE_POGO:
			object = new UploadTasksImpl(context);
			break;
		}

		return object;
	}
}

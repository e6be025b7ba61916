/*
 * Runnable that, when run, has the handler's edit profile activity start the stored intent for a
 * result with the stored request code.
 */
package com.galsavik.mhood.libsso.ui.editprofile;

import android.content.Intent;

final class ActivityRequestLauncher implements Runnable {
	private EditProfileResponseHandler outer;
	private Intent intent;
	private int requestCode;
    ActivityRequestLauncher(EditProfileResponseHandler o,Intent intent,int requestCode) {
    	outer = o;
    	this.intent = intent;
    	this.requestCode = requestCode;
    }
    @Override
    public final void run()
    {
        outer.activity.startActivityForResult(intent, requestCode);	
    }
}

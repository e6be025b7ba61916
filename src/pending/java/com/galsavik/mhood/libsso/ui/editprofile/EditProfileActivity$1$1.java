package com.galsavik.mhood.libsso.ui.editprofile;

import android.content.Intent;

/**
 * Launches the requested activity for a result on the thread whose looper it is posted to.
 */
final class EditProfileActivity$1$1 implements Runnable {
	private EditProfileActivity$1 outer;
	private Intent intent;
	private int requestCode;
    EditProfileActivity$1$1(EditProfileActivity$1 o,Intent intent,int requestCode) {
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

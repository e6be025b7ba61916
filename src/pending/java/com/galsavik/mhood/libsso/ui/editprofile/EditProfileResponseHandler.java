/*
 * Response callback bound to one edit profile activity. Success is ignored. An activity request
 * stores the code and intent on the activity, then posts a launcher to the main looper so the
 * launch runs on the main thread.
 */
package com.galsavik.mhood.libsso.ui.editprofile;

import android.content.Intent;
import android.os.Handler;

import com.galsavik.mhood.services.api.common.JioResponseHandler;

final class EditProfileResponseHandler implements JioResponseHandler
{
	final EditProfileActivity activity;
   
    EditProfileResponseHandler(EditProfileActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	public final  <T> void onSuccess(T data)
	{
		
	}
	
	@Override
	public final void onActivityRequest(Intent intent, int requestCode) {
		EditProfileActivity.requestCode = requestCode;
		activity.resultIntent = intent;
		new Handler(activity.getMainLooper())
		.post(new ActivityRequestLauncher(this,intent,requestCode));
	}

	
}

package com.galsavik.mhood.libsso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Puts a newly picked profile picture on the account screen, then tells the screen (message 5)
 * that it may close its uploading dialog. The profile server that would keep the picture can't be
 * had, so the picture stays on this screen only.
 */
public class ProfilePictureHelper {
	private static final int MSG_PICTURE_DONE = 5;

	public ProfilePictureHelper(final Bitmap bitmap, final ImageView photo, Context context,
			final Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					photo.setImageBitmap(bitmap);
				}
				handler.sendEmptyMessage(MSG_PICTURE_DONE);
			}
		});
	}
}

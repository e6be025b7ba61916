package com.galsavik.mhood.libsso.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.galsavik.mhood.services.api.accounts.account.AccountInfo;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory;
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderInterface;
import com.galsavik.mhood.services.api.authorization.JioSecurityException;
import com.galsavik.mhood.services.api.common.JioException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ErrorLogger;

/**
 * Keeps a newly picked profile picture with the signed-in account (saved as a file that the
 * account's photo URL names) and puts it on the account screen, then tells the screen (message 5)
 * that it may close its uploading dialog.
 */
public class ProfilePictureHelper {
	private static final int MSG_PICTURE_DONE = 5;

	public ProfilePictureHelper(final Bitmap bitmap, final ImageView photo, final Context context,
			final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					keep(bitmap, context);
				}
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
		}).start();
	}

	private static void keep(Bitmap bitmap, Context context) {
		File file = new File(context.getFilesDir(), "profile_picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			AccountProviderInterface provider = AccountProviderFactory.createProvider(context);
			AccountInfo info = provider.retrieveAccount(false, true).process();
			info.setPhotoUrl(Uri.fromFile(file).toString());
			provider.updateAccount(info, true);
		} catch (IOException | JioException | JioSecurityException e) {
			ErrorLogger.logWarning(ProfilePictureHelper.class, "The picture is kept on the screen only", e);
		}
	}
}

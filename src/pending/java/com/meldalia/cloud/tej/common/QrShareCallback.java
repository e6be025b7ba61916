/*
 * Handles the app a user picks from the share chooser. A text share goes straight to the chosen
 * activity as an ACTION_SEND intent. A QR share first stores the chosen app and bitmap in Util,
 * then either asks for storage permission, with PermissionRationaleListener answering the
 * rationale dialog, or launches the chosen app at once.
 */
package com.meldalia.cloud.tej.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;

import com.galsavik.coresdk.service.manager.PermissionManager;

import java.util.HashMap;

import jio.cloud.drive.R;

import unnamed.ShareChooserHelper;

public class QrShareCallback implements ShareChooserHelper.ShareActionListener {

    public final String subject;
    public final String text;
    public final Activity activity;
    public final HashMap extras;
    public final int requestCode;
    public final Util.Action action;

    public QrShareCallback(String subject, String text, Activity activity, HashMap extras, int requestCode, Util.Action action){
        this.subject = subject;
        this.text = text;
        this.activity = activity;
        this.extras = extras;
        this.requestCode = requestCode;
        this.action = action;
    }

    @Override
    public void onActionItemSelected(ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Naming the exact component sends the intent straight to the chosen app, with no second
        // chooser.
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    @Override
    public void getQRCodeUri(ResolveInfo resolveInfo, Bitmap bitmap) {
        // Both values are stored before any permission check, so they are held in Util whichever
        // branch follows.
        Util.setResolveInfo(resolveInfo);
        Util.setCachedBitmap(bitmap);
        // The permission path is taken only when Util.checkPermission approves the package and the
        // storage status is nonzero; otherwise the app is launched right away.
        if (Util.checkPermission(activity, resolveInfo.activityInfo.packageName)
                && PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionType.STORAGE) != 0) {
            // Below API 23 this branch does nothing, so the share is neither requested nor
            // launched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.PermissionType[] permissions = new PermissionManager.PermissionType[]{PermissionManager.PermissionType.STORAGE};
                Util.ensurePermissions(activity, requestCode, R.string.rationale_message_share_qr_code,
                        new PermissionManager.PermissionType[]{PermissionManager.PermissionType.STORAGE}, new PermissionRationaleListener(this, permissions));
            }
        } else {
            Util.launchResolveInfo(resolveInfo, activity, subject, text, extras);
        }
    }
}

/*
 * Answers the storage-permission rationale dialog shown for a QR share: confirming retries the
 * permission request with the share's activity and request code, while cancelling runs the share's
 * optional follow-up action.
 */
package com.meldalia.cloud.tej.common;

import com.galsavik.coresdk.service.manager.PermissionManager;

import unnamed.ConfirmCallback;

public class PermissionRationaleListener implements ConfirmCallback {

    public final QrShareCallback qrShareCallback;
    public final PermissionManager.PermissionType[] permissions;

    public PermissionRationaleListener(QrShareCallback qrShareCallback, PermissionManager.PermissionType[] permissions) {
        this.qrShareCallback = qrShareCallback;
        this.permissions = permissions;
    }

    @Override
    public void okClicked() {
        Util.retryPermissions(qrShareCallback.activity, qrShareCallback.requestCode, permissions);
    }

    @Override
    public void cancelClicked() {
        // A null action means cancelling does nothing.
        if (qrShareCallback.action != null) {
            qrShareCallback.action.execute();
        }
    }
}

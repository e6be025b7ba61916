/*
 * Binds the video backup fragment's layout views into its fields and routes clicks on three
 * layouts to the fragment. Most views are looked up by id and cast to the field's type, such as
 * ScrollView, SwitchCompat or EmptyScreenView. The on/off layout, the camera container and the
 * folder row each get a debounced listener that passes the clicked view to a fragment handler.
 * Those three views are also kept here, so unbind can detach their listeners after it has nulled
 * the fragment's fields. A second unbind throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class VideoBackupFragment_ViewBinding implements Unbinder {
    private VideoBackupFragment target;
    /**
     * The three fields below exist only so unbind can reach the clickable views and detach their
     * listeners.
     */
    private View videoBackupOnOffLayoutView;
    private View cameraParentContainerView;
    private View backupFolderLayoutView;

    @UiThread
    public VideoBackupFragment_ViewBinding(final VideoBackupFragment target, View source) {
        this.target = target;
        target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
        target.mVideoBackupOnLayout = Utils.findRequiredViewAsType(source, R.id.video_backup_on_layout, "field 'mVideoBackupOnLayout'", ScrollView.class);
        target.mVideoEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.video_backup_off_layout, "field 'mVideoEmptyScreenView'", EmptyScreenView.class);
        target.mVideoBackupOnOffSwitch = Utils.findRequiredViewAsType(source, R.id.backup_on_off_switch_image_btn, "field 'mVideoBackupOnOffSwitch'", SwitchCompat.class);
        target.mCameraBackupSwitch = Utils.findRequiredViewAsType(source, R.id.camera_backup_on_off_switch, "field 'mCameraBackupSwitch'", SwitchCompat.class);
        // One lookup feeds both the LinearLayout field and the on/off click handler, so the error
        // description names both.
        View view = Utils.findRequiredView(source, R.id.video_backup_on_off_layout, "field 'mVideoBackupOnOffLayout' and method 'onClickVideoBackupOnOffLayout'");
        target.mVideoBackupOnOffLayout = Utils.castView(view, R.id.video_backup_on_off_layout, "field 'mVideoBackupOnOffLayout'", LinearLayout.class);
        this.videoBackupOnOffLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Unlike some bindings, each handler here receives the clicked view, so the
                // fragment can tell which view fired.
                target.onClickVideoBackupOnOffLayout(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.camera_parent_container, "field 'mCameraParentContainer' and method 'onClickCameraVideoBackupOnOffLayout'");
        target.mCameraParentContainer = Utils.castView(view2, R.id.camera_parent_container, "field 'mCameraParentContainer'", LinearLayout.class);
        this.cameraParentContainerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCameraVideoBackupOnOffLayout(clicked);
            }
        });
        // The folder row is cast to RelativeLayout, not LinearLayout; a layout that declares
        // another type fails at this cast.
        View view3 = Utils.findRequiredView(source, R.id.backup_video_folder, "field 'mBackupFolderLayout' and method 'onClickFolderBackup'");
        target.mBackupFolderLayout = Utils.castView(view3, R.id.backup_video_folder, "field 'mBackupFolderLayout'", RelativeLayout.class);
        this.backupFolderLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFolderBackup(clicked);
            }
        });
        target.mBackupFolders = Utils.findRequiredViewAsType(source, R.id.videos_backup_subtext, "field 'mBackupFolders'", TextView.class);
        target.prepareProgress = Utils.findRequiredViewAsType(source, R.id.prepare_progress, "field 'prepareProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoBackupFragment target = this.target;
        // The target is set to null on the first call, so a repeated unbind is rejected here
        // instead of clearing fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mHeaderText = null;
        target.mVideoBackupOnLayout = null;
        target.mVideoEmptyScreenView = null;
        target.mVideoBackupOnOffSwitch = null;
        target.mCameraBackupSwitch = null;
        target.mVideoBackupOnOffLayout = null;
        target.mCameraParentContainer = null;
        target.mBackupFolderLayout = null;
        target.mBackupFolders = null;
        target.prepareProgress = null;
        // Listeners are removed after the fields are cleared; the kept view references still point
        // at the detached views, so this order works.
        this.videoBackupOnOffLayoutView.setOnClickListener(null);
        this.videoBackupOnOffLayoutView = null;
        this.cameraParentContainerView.setOnClickListener(null);
        this.cameraParentContainerView = null;
        this.backupFolderLayoutView.setOnClickListener(null);
        this.backupFolderLayoutView = null;
    }
}

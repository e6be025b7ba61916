/*
 * Finds eleven required views in MyFilesFragment's layout and stores each in the fragment's field.
 * Every lookup checks the view's type. No click listeners are bound. unbind nulls the same eleven
 * fields and throws if called a second time.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class MyFilesFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; its nulling is what detects a repeated
     * unbind.
     */
    private MyFilesFragment target;

    @UiThread
    public MyFilesFragment_ViewBinding(MyFilesFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
        // class, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_files_rv_files, "field 'mRecyclerView'", RecyclerView.class);
        target.mFloatingMenuTextView = Utils.findRequiredViewAsType(source, R.id.tv_floating_multiselect_menu, "field 'mFloatingMenuTextView'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressItems, "field 'mProgress'", ProgressBar.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mLoadingText'", TextView.class);
        target.mFileListLayout = Utils.findRequiredViewAsType(source, R.id.file_list_layout, "field 'mFileListLayout'", RelativeLayout.class);
        // The floating add button and the multiselect toolbar are bound like the other views, as
        // fields only; their clicks are not wired here.
        target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.btn_main_floating_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
        target.networkStatusLayout = Utils.findRequiredViewAsType(source, R.id.lyt_no_connection_my_files, "field 'networkStatusLayout'", RelativeLayout.class);
        target.mPopupMenu = Utils.findRequiredViewAsType(source, R.id.floating_toolbar, "field 'mPopupMenu'", RelativeLayout.class);
        target.settingsButton = Utils.findRequiredViewAsType(source, R.id.btn_goto_settings_files, "field 'settingsButton'", TextView.class);
        target.noOfFilesToBackUp = Utils.findRequiredViewAsType(source, R.id.txt_no_of_files_to_backup_files, "field 'noOfFilesToBackUp'", TextView.class);
        // The Wi-Fi backup message container is typed as FrameLayout, while the network status and
        // toolbar layouts are RelativeLayout.
        target.wifiMessageLayout = Utils.findRequiredViewAsType(source, R.id.wifi_backup_message_layout, "field 'wifiMessageLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFilesFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fields are cleared in the same order they were set, and there are no listeners to
        // remove.
        target.mRecyclerView = null;
        target.mFloatingMenuTextView = null;
        target.mProgress = null;
        target.mLoadingText = null;
        target.mFileListLayout = null;
        target.mFloatingActionButton = null;
        target.networkStatusLayout = null;
        target.mPopupMenu = null;
        target.settingsButton = null;
        target.noOfFilesToBackUp = null;
        target.wifiMessageLayout = null;
    }
}

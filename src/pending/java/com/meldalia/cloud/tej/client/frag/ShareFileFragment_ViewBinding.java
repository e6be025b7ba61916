/*
 * Binds the share-file screen's views into its fragment and clears them again, with no click
 * handling. The constructor fills six fragment fields from the source view tree. unbind nulls
 * those same six fields once and throws if it is called after the bindings were cleared.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class ShareFileFragment_ViewBinding implements Unbinder {
    private ShareFileFragment fragment;

    @UiThread
    public ShareFileFragment_ViewBinding(ShareFileFragment fragment, View source) {
        this.fragment = fragment;
        // mButtonUp and mTitleLayout are bound as plain View with no cast, while the others are
        // checked against RecyclerView, TextView or ProgressBar; a missing id throws.
        fragment.mButtonUp = Utils.findRequiredView(source, R.id.fragment_file_share_button_up, "field 'mButtonUp'");
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_file_share_rv_folders, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_file_share_folder_name, "field 'mTitleTextView'", TextView.class);
        fragment.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_file_share_empty_view, "field 'mEmptyView'", TextView.class);
        fragment.mTitleLayout = Utils.findRequiredView(source, R.id.fragment_file_share_rl_folder_switch_view, "field 'mTitleLayout'");
        fragment.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressItems, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null fragment means unbind already ran; nulling it before the fields makes any later
        // call throw.
        ShareFileFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mButtonUp = null;
        fragment.mRecyclerView = null;
        fragment.mTitleTextView = null;
        fragment.mEmptyView = null;
        fragment.mTitleLayout = null;
        fragment.mProgressBar = null;
    }
}

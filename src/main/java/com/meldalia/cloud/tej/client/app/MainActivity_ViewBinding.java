/*
 * Binds MainActivity's view fields to views found by id inside a source view, and clears them
 * again. The constructor looks up each id under source and writes the cast result straight into
 * the activity's fields. It must therefore run on the UI thread, after the layout holding these
 * ids is in place. unbind() undoes this once: it drops the stored activity, then nulls each field
 * the constructor set, so the activity no longer holds these views.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

/**
 * Implements Butter Knife's Unbinder, so the activity can hold this object and release its views
 * with a single unbind() call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; it becomes null after unbind(), which is how a repeated
   * unbind() is detected.
   */
  private MainActivity target;

  /**
   * Each required lookup throws if the id is absent under source or the view has the wrong type,
   * naming the field through its description string. A layout missing any of these ids therefore
   * fails here at construction, not later as a null field in the activity.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.anim_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mMainLayout'", CoordinatorLayout.class);
    // This is the only optional lookup: if profile_image is not in the layout, mProfileImage is
    // left null, so code using it must check for null first.
    target.mProfileImage = Utils.findOptionalViewAsType(source, R.id.profile_image, "field 'mProfileImage'", ImageView.class);
    target.mUploadProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_progress_layout, "field 'mUploadProgressLayout'", FrameLayout.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", ProgressBar.class);
    target.mUploadProgressControls = Utils.findRequiredViewAsType(source, R.id.upload_progress_controls, "field 'mUploadProgressControls'", LinearLayout.class);
    target.mUploadQueuedCounts = Utils.findRequiredViewAsType(source, R.id.upload_queued_counts, "field 'mUploadQueuedCounts'", TextView.class);
    target.mActionPauseUpload = Utils.findRequiredViewAsType(source, R.id.action_pause_upload, "field 'mActionPauseUpload'", ShapeFontButton.class);
    // findRequiredView without a type returns a plain View, so mActionStopUpload is only known as
    // a View; the same holds for mWaitingProgress and referEarnView.
    target.mActionStopUpload = Utils.findRequiredView(source, R.id.action_stop_upload, "field 'mActionStopUpload'");
    target.mChildContainer = Utils.findRequiredViewAsType(source, R.id.fragment_child_container, "field 'mChildContainer'", FrameLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_inflator_container, "field 'mainContainer'", FrameLayout.class);
    target.mWaitingProgress = Utils.findRequiredView(source, R.id.waiting_progress, "field 'mWaitingProgress'");
    // The bottom bar is typed as FrameLayout, so the layout's bottom_navigation view must be a
    // FrameLayout or a subclass of it, or the type check throws.
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationView'", FrameLayout.class);
    target.mBoardTabLayout = Utils.findRequiredViewAsType(source, R.id.menu_bottom_board_ll, "field 'mBoardTabLayout'", LinearLayout.class);
    target.mBoardFilesLayout = Utils.findRequiredViewAsType(source, R.id.menu_bottom_files_ll, "field 'mBoardFilesLayout'", LinearLayout.class);
    target.mHomeTabLayout = Utils.findRequiredViewAsType(source, R.id.menu_bottom_home_ll, "field 'mHomeTabLayout'", LinearLayout.class);
    target.mBoardViewBottomBar = Utils.findRequiredViewAsType(source, R.id.menu_bottom_board_view, "field 'mBoardViewBottomBar'", ShapeFontButton.class);
    target.mBoardBottomBarTV = Utils.findRequiredViewAsType(source, R.id.menu_bottom_board_tv, "field 'mBoardBottomBarTV'", TextView.class);
    target.mHomeViewBottomBar = Utils.findRequiredViewAsType(source, R.id.menu_bottom_home_view, "field 'mHomeViewBottomBar'", ShapeFontButton.class);
    target.mHomeViewBottomBarTV = Utils.findRequiredViewAsType(source, R.id.menu_bottom_home_tv, "field 'mHomeViewBottomBarTV'", TextView.class);
    target.mFilesViewBottomBar = Utils.findRequiredViewAsType(source, R.id.menu_bottom_files_view, "field 'mFilesViewBottomBar'", ShapeFontButton.class);
    target.mMyFilesBottomBarTV = Utils.findRequiredViewAsType(source, R.id.menu_bottom_files_tv, "field 'mMyFilesBottomBarTV'", TextView.class);
    target.mUploadFileImage = Utils.findRequiredViewAsType(source, R.id.upload_file_image, "field 'mUploadFileImage'", ImageView.class);
    target.mUploadFileTitle = Utils.findRequiredViewAsType(source, R.id.upload_title, "field 'mUploadFileTitle'", TextView.class);
    target.referEarnView = Utils.findRequiredView(source, R.id.refer_and_earn_bonus_container, "field 'referEarnView'");
    target.mNotificationDot = Utils.findRequiredViewAsType(source, R.id.notification_dot_home, "field 'mNotificationDot'", ImageView.class);
    target._noInternetLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_internet_main, "field '_noInternetLayout'", FrameLayout.class);
    target.mAudioPlayerContainer = Utils.findRequiredViewAsType(source, R.id.audio_player_placeholder, "field 'mAudioPlayerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, which marks the binding as spent while
    // the local copy is still used below.
    this.target = null;

    // Only fields are cleared, because this binding registers no click listeners.
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.navigationView = null;
    target.mMainLayout = null;
    target.mProfileImage = null;
    target.mUploadProgressLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadProgressControls = null;
    target.mUploadQueuedCounts = null;
    target.mActionPauseUpload = null;
    target.mActionStopUpload = null;
    target.mChildContainer = null;
    target.mainContainer = null;
    target.mWaitingProgress = null;
    target.mBottomNavigationView = null;
    target.mBoardTabLayout = null;
    target.mBoardFilesLayout = null;
    target.mHomeTabLayout = null;
    target.mBoardViewBottomBar = null;
    target.mBoardBottomBarTV = null;
    target.mHomeViewBottomBar = null;
    target.mHomeViewBottomBarTV = null;
    target.mFilesViewBottomBar = null;
    target.mMyFilesBottomBarTV = null;
    target.mUploadFileImage = null;
    target.mUploadFileTitle = null;
    target.referEarnView = null;
    target.mNotificationDot = null;
    target._noInternetLayout = null;
    target.mAudioPlayerContainer = null;
  }
}

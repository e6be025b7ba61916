/*
 * Binds the views of a `CABFragment` layout to the fragment's fields, and sends clicks on the
 * floating action button to `onFABClick`. All lookups are required except `select_all_contact`,
 * which may be absent. The button is the only view kept in this class, because its listener has to
 * be removed in `unbind` after the fragment's fields are nulled. `unbind` must be called at most
 * once.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.FontView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.meldalia.cloud.tej.client.ui.TejSwipeRefreshLayout;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import jio.cloud.drive.R;

public class CABFragment_ViewBinding implements Unbinder {
  private CABFragment target;

  /**
   * Holds the floating button separately from the fragment's field, so its listener can be
   * detached after that field is cleared.
   */
  private View viewBackupFloatingActionButton;

  /**
   * Runs on the UI thread. A missing required id or a wrong type throws, leaving only the fields
   * assigned before it bound.
   */
  @UiThread
  public CABFragment_ViewBinding(final CABFragment target, View source) {

    this.target = target;

    View view;
    // The target's fields are assigned directly in the order listed. Nothing else in the
    // constructor depends on that order.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.loading_textView_recycler, "field 'mEmptyView'", TextView.class);
    target.mContactEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.backup_off_layout, "field 'mContactEmptyScreenView'", EmptyScreenView.class);
    target.mEmptyCABLayout = Utils.findRequiredViewAsType(source, R.id.fragment_cab_empty_layout, "field 'mEmptyCABLayout'", LinearLayout.class);
    // This is the only optional lookup. If the layout has no such id, the field is set to null
    // instead of throwing, so the fragment must handle a null select-all icon.
    target.mSelectAllContactIcon = Utils.findOptionalViewAsType(source, R.id.select_all_contact, "field 'mSelectAllContactIcon'", FontView.class);
    target.mInviteToTej = Utils.findRequiredViewAsType(source, R.id.invite_tej_contacts_layout, "field 'mInviteToTej'", LinearLayout.class);
    target.mCopyToNative = Utils.findRequiredViewAsType(source, R.id.copy_contacts_to_native_layout, "field 'mCopyToNative'", LinearLayout.class);
    target.mShareContact = Utils.findRequiredViewAsType(source, R.id.share_contacts_layout, "field 'mShareContact'", LinearLayout.class);
    target.mAddContactToBoard = Utils.findRequiredViewAsType(source, R.id.add_contacts_to_board_layout, "field 'mAddContactToBoard'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.main_appbar_files, "field 'mAppBarLayout'", AppBarLayout.class);
    // Untyped lookups like this accept any kind of view. Only presence is checked.
    target.mCabRecyclerDivider = Utils.findRequiredView(source, R.id.recycler_divider, "field 'mCabRecyclerDivider'");
    target.mUploadingTextView = Utils.findRequiredViewAsType(source, R.id.uploading_textview, "field 'mUploadingTextView'", AMTextView.class);
    target.mAppBarContainer = Utils.findRequiredViewAsType(source, R.id.cab_container, "field 'mAppBarContainer'", RelativeLayout.class);
    target.mPauseLayout = Utils.findRequiredView(source, R.id.pause_layout, "field 'mPauseLayout'");
    target.mCancelBackupLayout = Utils.findRequiredView(source, R.id.cancel_backup_layout, "field 'mCancelBackupLayout'");
    target.mNoOfContactsTextView = Utils.findRequiredViewAsType(source, R.id.no_of_contacts_tv, "field 'mNoOfContactsTextView'", AMTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.backup_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBarLayout = Utils.findRequiredView(source, R.id.am_backup_progress_bar_layout, "field 'mProgressBarLayout'");
    target.mPauseIconView = Utils.findRequiredViewAsType(source, R.id.pause_button_icon_backup, "field 'mPauseIconView'", FontView.class);
    target.mCABRecyclerView = Utils.findRequiredViewAsType(source, R.id.cab_contact_list_recycler, "field 'mCABRecyclerView'", FastScrollRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_container, "field 'mSwipeRefreshLayout'", TejSwipeRefreshLayout.class);
    // The last-backup title and time come from the generic message title and details ids of the
    // layout, not from ids of their own.
    target.mLastBackupText = Utils.findRequiredViewAsType(source, R.id.message_title_Text, "field 'mLastBackupText'", AMTextView.class);
    target.mLastBackupTime = Utils.findRequiredViewAsType(source, R.id.message_details_Text, "field 'mLastBackupTime'", AMTextView.class);
    target.mPopupMenu = Utils.findRequiredViewAsType(source, R.id.cab_floating_bar, "field 'mPopupMenu'", RelativeLayout.class);
    target.mLastBackupTimeLayout = Utils.findRequiredView(source, R.id.last_backup_time_layout, "field 'mLastBackupTimeLayout'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LinearLayout.class);
    target.mContactSelectedTV = Utils.findRequiredViewAsType(source, R.id.tv_floating_multiselect_menu, "field 'mContactSelectedTV'", TextView.class);
    target.mCordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cordinator_layout, "field 'mCordinatorLayout'", ViewGroup.class);
    // This lookup reports both the field and the handler if the id is missing. The raw view is
    // then cast, saved and given the listener.
    view = Utils.findRequiredView(source, R.id.backup_cab_floating, "field 'mBackupFloatingActionButton' and method 'onFABClick'");
    target.mBackupFloatingActionButton = Utils.castView(view, R.id.backup_cab_floating, "field 'mBackupFloatingActionButton'", FloatingActionButton.class);
    viewBackupFloatingActionButton = view;
    // The debouncing listener prevents a quick double tap from calling `onFABClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target.onFABClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CABFragment target = this.target;
    // The target is null only after a previous `unbind`, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mContactEmptyScreenView = null;
    target.mEmptyCABLayout = null;
    // The optional icon is nulled like every other field, whether or not it was found.
    target.mSelectAllContactIcon = null;
    target.mInviteToTej = null;
    target.mCopyToNative = null;
    target.mShareContact = null;
    target.mAddContactToBoard = null;
    target.mAppBarLayout = null;
    target.mCabRecyclerDivider = null;
    target.mUploadingTextView = null;
    target.mAppBarContainer = null;
    target.mPauseLayout = null;
    target.mCancelBackupLayout = null;
    target.mNoOfContactsTextView = null;
    target.mProgressBar = null;
    target.mProgressBarLayout = null;
    target.mPauseIconView = null;
    target.mCABRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLastBackupText = null;
    target.mLastBackupTime = null;
    target.mPopupMenu = null;
    target.mLastBackupTimeLayout = null;
    target.mToolbar = null;
    target.mContactSelectedTV = null;
    target.mCordinatorLayout = null;
    target.mBackupFloatingActionButton = null;

    // This listener captures `target`. Clearing it through the saved view keeps the button from
    // holding on to the fragment.
    viewBackupFloatingActionButton.setOnClickListener(null);
    viewBackupFloatingActionButton = null;
  }
}

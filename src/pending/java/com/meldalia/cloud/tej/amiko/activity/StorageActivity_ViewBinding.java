/*
 * Connects the quota and storage-usage views of a StorageActivity to its fields and forwards
 * clicks on the upgrade and back buttons to onClickUpgrade and onClickBackArrow. The constructor
 * resolves all views from source by id, after which the activity can fill them. Unbind reverses
 * this in the same order, resetting each field and detaching both listeners. The target reference
 * is cleared on the first unbind, so the binding cannot be unbound twice.
 */
package com.meldalia.cloud.tej.amiko.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class StorageActivity_ViewBinding implements Unbinder {
  private StorageActivity target;

  /**
   * Button views are kept only here, not on the activity, because unbind needs them to remove the
   * listeners.
   */
  private View upgradeButtonView;

  private View backButtonView;

  @UiThread
  public StorageActivity_ViewBinding(final StorageActivity target, View source) {
    this.target = target;

    View view;
    // Every field must have a matching view of the given type in source, or construction stops
    // with an error naming the field.
    target.mUserQuatoText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'mUserQuatoText'", TextView.class);
    target.mExpireTextView = Utils.findRequiredViewAsType(source, R.id.expire_text, "field 'mExpireTextView'", TextView.class);
    target.mPhotoFileCountTextView = Utils.findRequiredViewAsType(source, R.id.photo_file_count_text, "field 'mPhotoFileCountTextView'", TextView.class);
    target.mVideoFileCountTextView = Utils.findRequiredViewAsType(source, R.id.video_file_count_text, "field 'mVideoFileCountTextView'", TextView.class);
    target.mAudioFileCountTextView = Utils.findRequiredViewAsType(source, R.id.audio_file_count_text, "field 'mAudioFileCountTextView'", TextView.class);
    target.mDocCountTextView = Utils.findRequiredViewAsType(source, R.id.doc_file_count_text, "field 'mDocCountTextView'", TextView.class);
    target.mSpaceUsedTextView = Utils.findRequiredViewAsType(source, R.id.space_used_text, "field 'mSpaceUsedTextView'", TextView.class);
    target.mSpaceRemainingTextView = Utils.findRequiredViewAsType(source, R.id.space_remaining_text, "field 'mSpaceRemainingTextView'", TextView.class);
    target.mQuotaProgressBar = Utils.findRequiredViewAsType(source, R.id.storage_space_progress, "field 'mQuotaProgressBar'", ProgressBar.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // Declared as a plain ViewGroup, so any layout container with this id satisfies the lookup.
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ViewGroup.class);
    target.mRetryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'mRetryButton'", CircularProgressButton.class);
    // The local view variable is reused for both buttons, and each one is copied to its own field
    // before the variable is reassigned.
    view = Utils.findRequiredView(source, R.id.button_upgrade, "method 'onClickUpgrade'");
    upgradeButtonView = view;
    // Clicks go through a debouncing listener, so a quick double tap on upgrade calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUpgrade(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBackArrow(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageActivity target = this.target;
    // Throws on a repeated unbind instead of touching an activity whose views were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserQuatoText = null;
    target.mExpireTextView = null;
    target.mPhotoFileCountTextView = null;
    target.mVideoFileCountTextView = null;
    target.mAudioFileCountTextView = null;
    target.mDocCountTextView = null;
    target.mSpaceUsedTextView = null;
    target.mSpaceRemainingTextView = null;
    target.mQuotaProgressBar = null;
    target.mHeaderText = null;
    target.mProgressLayout = null;
    target.mRetryButton = null;

    // Detaching the listeners stops the buttons from holding the activity through the captured
    // target once the screen is gone.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

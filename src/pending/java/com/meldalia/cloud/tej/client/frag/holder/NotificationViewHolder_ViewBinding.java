/*
 * Connects NotificationViewHolder's view fields to views in the row layout and clears them later.
 * The constructor looks up each id under the source view and assigns the typed result to the
 * matching field. unbind nulls the target reference and then every bound field, so it may be
 * called only once.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; null once unbind has run.
   */
  private NotificationViewHolder target;

  @UiThread
  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    target.mThumbnailImage = Utils.findRequiredViewAsType(source, R.id.item_board_existing_image_thumbnail, "field 'mThumbnailImage'", SelectableRoundedImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'mTitle'", TextView.class);
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'mTimeTV'", TextView.class);
    target.mExpandViewContainer = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mExpandViewContainer'", LinearLayout.class);
    target.mParentView = Utils.findRequiredView(source, R.id.notification_item_parent, "field 'mParentView'");
    target.mReadStatusIndicator = Utils.findRequiredView(source, R.id.read_status_layout, "field 'mReadStatusIndicator'");
    target.mReadIconView = Utils.findRequiredView(source, R.id.unread_icon, "field 'mReadIconView'");
    target.mDeleteLayout = Utils.findRequiredView(source, R.id.notification_delete_layout, "field 'mDeleteLayout'");
    target.mMenuAnchor = Utils.findRequiredView(source, R.id.menu_anchor, "field 'mMenuAnchor'");
    target.mNotificationTypeIcon = Utils.findRequiredViewAsType(source, R.id.notification_type_icon, "field 'mNotificationTypeIcon'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewHolder target = this.target;
    // A second unbind call fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call takes the failing path above.
    this.target = null;
    target.mThumbnailImage = null;
    target.mTitle = null;
    target.mTimeTV = null;
    target.mExpandViewContainer = null;
    target.mParentView = null;
    target.mReadStatusIndicator = null;
    target.mReadIconView = null;
    target.mDeleteLayout = null;
    target.mMenuAnchor = null;
    target.mNotificationTypeIcon = null;
  }
}

/*
 * Attaches the fourteen views of a FilesGridViewHolder grid card to its fields and detaches them
 * in unbind(). All lookups are required. A card layout that lacks any id, or uses a different view
 * class for it, fails as soon as the binding is created, not when the holder first touches the
 * view. Only references are handled here: no listeners are installed, so the fields are all that
 * unbind() must clear.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.CircularProgressView;

import jio.cloud.drive.R;

public class FilesGridViewHolder_ViewBinding implements Unbinder {
  private FilesGridViewHolder target;

  @UiThread
  public FilesGridViewHolder_ViewBinding(FilesGridViewHolder target, View source) {
    this.target = target;

    target.mFileMainImage = Utils.findRequiredViewAsType(source, R.id.file_main_imageView, "field 'mFileMainImage'", ImageView.class);
    target.mFileContainerLayout = Utils.findRequiredViewAsType(source, R.id.file_card_view_container_layout, "field 'mFileContainerLayout'", FrameLayout.class);
    target.mFileSizeTV = Utils.findRequiredViewAsType(source, R.id.file_name_additional_detail, "field 'mFileSizeTV'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.part_file_iv_icon, "field 'mIconView'", ShapeFontButton.class);
    // Unlike the list rows, the offline marker here is a ShapeFontButton under the id
    // icon_offline.
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.icon_offline, "field 'mOfflineView'", ShapeFontButton.class);
    target.selectedFile = Utils.findRequiredViewAsType(source, R.id.selected_part_file_iv_icon, "field 'selectedFile'", ShapeFontButton.class);
    // mCircularProgressView must be the project's CircularProgressView class, not a platform
    // progress bar.
    target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.circular_progress_view, "field 'mCircularProgressView'", CircularProgressView.class);
    target.mFileMoreOption = Utils.findRequiredViewAsType(source, R.id.part_file_iv_more_option, "field 'mFileMoreOption'", LinearLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.grid_item_parent_view, "field 'mParentLayout'", RelativeLayout.class);
    // subtitleView reads the view with id title_tv. The field name and id differ, so renaming
    // either one must keep this pairing.
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'subtitleView'", TextView.class);
    // selectedFileShadow is looked up without a type, so any View class is accepted.
    target.selectedFileShadow = Utils.findRequiredView(source, R.id.selected_shadow, "field 'selectedFileShadow'");
    target.mCribLayoutBottom = Utils.findRequiredViewAsType(source, R.id.crib_layout_bottom, "field 'mCribLayoutBottom'", FrameLayout.class);
    target.mCribLayoutTop = Utils.findRequiredViewAsType(source, R.id.crib_layout_top, "field 'mCribLayoutTop'", FrameLayout.class);
    target.mMoreOptionButton = Utils.findRequiredViewAsType(source, R.id.icon_more_option, "field 'mMoreOptionButton'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind() into an IllegalStateException.
    this.target = null;

    target.mFileMainImage = null;
    target.mFileContainerLayout = null;
    target.mFileSizeTV = null;
    target.mIconView = null;
    target.mOfflineView = null;
    target.selectedFile = null;
    target.mCircularProgressView = null;
    target.mFileMoreOption = null;
    target.mParentLayout = null;
    target.subtitleView = null;
    target.selectedFileShadow = null;
    target.mCribLayoutBottom = null;
    target.mCribLayoutTop = null;
    target.mMoreOptionButton = null;
  }
}

/*
 * Binds the fourteen view fields of a FileViewHolder list row to the views inside source and sets
 * them to null again in unbind(). Every lookup is required, so the row layout must contain all
 * fourteen ids with the listed types. Otherwise construction throws, with a message that names the
 * field. No click listeners are set here, so unbind() only has to clear fields.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class FileViewHolder_ViewBinding implements Unbinder {
  private FileViewHolder target;

  @UiThread
  public FileViewHolder_ViewBinding(FileViewHolder target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is missing or has
    // the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_subtitle, "field 'subtitleView'", TextView.class);
    target.fileSeparatorView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_separator, "field 'fileSeparatorView'", TextView.class);
    target.modifiedView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_modified, "field 'modifiedView'", TextView.class);
    target.mIconSync = Utils.findRequiredViewAsType(source, R.id.part_file_iv_icon_sync, "field 'mIconSync'", ShapeFontButton.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.part_file_iv_icon, "field 'iconView'", ShapeFontButton.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.part_file_iv_expand, "field 'expandView'", ShapeFontButton.class);
    // mainclickableview must be a FrameLayout; any other container type under this id fails the
    // cast check here.
    target.mainclickableview = Utils.findRequiredViewAsType(source, R.id.main_file_view_container, "field 'mainclickableview'", FrameLayout.class);
    // holderRootView and itemDividerLine are looked up without a type, so any View class is
    // accepted for them.
    target.holderRootView = Utils.findRequiredView(source, R.id.file_list_item_root_view, "field 'holderRootView'");
    target.selectedFile = Utils.findRequiredViewAsType(source, R.id.selected_part_file_iv_icon, "field 'selectedFile'", ShapeFontButton.class);
    target.partFileRowSecond = Utils.findRequiredViewAsType(source, R.id.part_file_row_second, "field 'partFileRowSecond'", LinearLayout.class);
    target.imageThumbnailView = Utils.findRequiredViewAsType(source, R.id.part_file_image_thumbnail, "field 'imageThumbnailView'", ImageView.class);
    target.offlineButton = Utils.findRequiredViewAsType(source, R.id.part_file_available_offline, "field 'offlineButton'", ShapeFontButton.class);
    target.itemDividerLine = Utils.findRequiredView(source, R.id.part_file_bottom_divider_line, "field 'itemDividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind() hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.fileSeparatorView = null;
    target.modifiedView = null;
    target.mIconSync = null;
    target.iconView = null;
    target.expandView = null;
    target.mainclickableview = null;
    target.holderRootView = null;
    target.selectedFile = null;
    target.partFileRowSecond = null;
    target.imageThumbnailView = null;
    target.offlineButton = null;
    target.itemDividerLine = null;
  }
}

/*
 * Binds eleven view fields of a FilesCursorViewHolder row and clears them in unbind(). Nine ids
 * are the same as those of the file list row binding: title, subtitle, separator, modified, icon,
 * container, root, second row and thumbnail. This holder also adds an offline FrameLayout and a
 * download status icon. Every lookup is required, so a layout missing any of these ids throws as
 * soon as the binding is created.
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

public class FilesCursorViewHolder_ViewBinding implements Unbinder {
  private FilesCursorViewHolder target;

  @UiThread
  public FilesCursorViewHolder_ViewBinding(FilesCursorViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_subtitle, "field 'subtitleView'", TextView.class);
    target.fileSeparatorView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_separator, "field 'fileSeparatorView'", TextView.class);
    target.modifiedView = Utils.findRequiredViewAsType(source, R.id.part_file_tv_modified, "field 'modifiedView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.part_file_iv_icon, "field 'iconView'", ShapeFontButton.class);
    // mOfflineView is a FrameLayout found by part_file_iv_offline; if the layout gives that id to
    // another view type, construction throws.
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.part_file_iv_offline, "field 'mOfflineView'", FrameLayout.class);
    target.mDownloadStatusIcon = Utils.findRequiredViewAsType(source, R.id.download_status_icon, "field 'mDownloadStatusIcon'", ShapeFontButton.class);
    target.mainclickableview = Utils.findRequiredViewAsType(source, R.id.main_file_view_container, "field 'mainclickableview'", FrameLayout.class);
    // holderRootView is fetched without a type, so it accepts any View.
    target.holderRootView = Utils.findRequiredView(source, R.id.file_list_item_root_view, "field 'holderRootView'");
    target.partFileRowSecond = Utils.findRequiredViewAsType(source, R.id.part_file_row_second, "field 'partFileRowSecond'", LinearLayout.class);
    target.imageThumbnailView = Utils.findRequiredViewAsType(source, R.id.part_file_image_thumbnail, "field 'imageThumbnailView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesCursorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind() throw rather than repeat the clearing.
    this.target = null;

    target.titleView = null;
    target.subtitleView = null;
    target.fileSeparatorView = null;
    target.modifiedView = null;
    target.iconView = null;
    target.mOfflineView = null;
    target.mDownloadStatusIcon = null;
    target.mainclickableview = null;
    target.holderRootView = null;
    target.partFileRowSecond = null;
    target.imageThumbnailView = null;
  }
}

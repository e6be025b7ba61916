/*
 * Binds twenty-two views of the file info screen to the fragment's fields. These are text views
 * for kind, size, location, dates and title, a rename edit text, font-icon buttons, a thumbnail,
 * progress bars and layouts. No listeners are attached, so unbind only has to null each field, and
 * it throws if the binding was already cleared.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class FileInfoFragment_ViewBinding implements Unbinder {
  private FileInfoFragment target;

  @UiThread
  public FileInfoFragment_ViewBinding(FileInfoFragment target, View source) {
    this.target = target;

    // Lookups run in a fixed order and throw at the first missing or mistyped view, so every id
    // here must exist under source.
    target.fileKindData = Utils.findRequiredViewAsType(source, R.id.file_kind_data, "field 'fileKindData'", TextView.class);
    target.fileSizeData = Utils.findRequiredViewAsType(source, R.id.file_size_data, "field 'fileSizeData'", TextView.class);
    target.fileWhereData = Utils.findRequiredViewAsType(source, R.id.file_where_data, "field 'fileWhereData'", TextView.class);
    // fileWhen and fileWhenData are distinct views from the separate ids file_when and
    // file_when_data.
    target.fileWhen = Utils.findRequiredViewAsType(source, R.id.file_when, "field 'fileWhen'", TextView.class);
    target.fileWhenData = Utils.findRequiredViewAsType(source, R.id.file_when_data, "field 'fileWhenData'", TextView.class);
    target.fileModifiedData = Utils.findRequiredViewAsType(source, R.id.file_modified_data, "field 'fileModifiedData'", TextView.class);
    // The rename label is a TextView and the rename field an EditText, each with its own id.
    target.fileTitleRename = Utils.findRequiredViewAsType(source, R.id.file_title_rename, "field 'fileTitleRename'", TextView.class);
    target.fileTitleRenameEditText = Utils.findRequiredViewAsType(source, R.id.file_title_rename_edit, "field 'fileTitleRenameEditText'", EditText.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ShapeFontButton.class);
    // sizeOrNoOfItems reads the id file_size, which is distinct from file_size_data bound to
    // fileSizeData above.
    target.sizeOrNoOfItems = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'sizeOrNoOfItems'", TextView.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", TextView.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ShapeFontButton.class);
    // Each of the three progress bars has its own id and field, and the third is bound last as
    // mProgressBarLocation.
    target.mProgressBarWhere = Utils.findRequiredViewAsType(source, R.id.progress_bar_where, "field 'mProgressBarWhere'", ProgressBar.class);
    target.mProgressBarSize = Utils.findRequiredViewAsType(source, R.id.progress_bar_size, "field 'mProgressBarSize'", ProgressBar.class);
    target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'mFolderIcon'", ShapeFontButton.class);
    target.mFileImageThumbnail = Utils.findRequiredViewAsType(source, R.id.file_image_thumbnail, "field 'mFileImageThumbnail'", ImageView.class);
    target.mOfflineView = Utils.findRequiredViewAsType(source, R.id.file_info_offline_icon, "field 'mOfflineView'", ShapeFontButton.class);
    // Bound as a plain View with no type check, unlike its ShapeFontButton neighbour mOfflineView.
    target.mOfflineViewContainer = Utils.findRequiredView(source, R.id.fileInfo_offline_container, "field 'mOfflineViewContainer'");
    target.mSizeLayout = Utils.findRequiredViewAsType(source, R.id.file_size_layout, "field 'mSizeLayout'", LinearLayout.class);
    target.mFileLocationData = Utils.findRequiredViewAsType(source, R.id.txt_location_file_info_fragment, "field 'mFileLocationData'", TextView.class);
    target.mFileLocationParent = Utils.findRequiredViewAsType(source, R.id.file_location_parent, "field 'mFileLocationParent'", LinearLayout.class);
    target.mProgressBarLocation = Utils.findRequiredViewAsType(source, R.id.progress_bar_location, "field 'mProgressBarLocation'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any further unbind throw before it touches the fragment.
    this.target = null;

    // Each of the twenty-two fields set in the constructor is cleared, in the same order, so the
    // fragment keeps none of these views after unbind.
    target.fileKindData = null;
    target.fileSizeData = null;
    target.fileWhereData = null;
    target.fileWhen = null;
    target.fileWhenData = null;
    target.fileModifiedData = null;
    target.fileTitleRename = null;
    target.fileTitleRenameEditText = null;
    target.editButton = null;
    target.sizeOrNoOfItems = null;
    target.mTitleToolbar = null;
    target.mBackButton = null;
    target.mProgressBarWhere = null;
    target.mProgressBarSize = null;
    target.mFolderIcon = null;
    target.mFileImageThumbnail = null;
    target.mOfflineView = null;
    target.mOfflineViewContainer = null;
    target.mSizeLayout = null;
    target.mFileLocationData = null;
    target.mFileLocationParent = null;
    target.mProgressBarLocation = null;
  }
}

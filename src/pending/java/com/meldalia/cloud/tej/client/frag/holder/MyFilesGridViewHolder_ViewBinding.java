/*
 * Binds the eight child views of a grid cell in the files listing to fields on its holder, and
 * clears them on unbind. The constructor resolves every view by id within the cell's root view, so
 * the cell layout must define all eight ids or construction fails. unbind runs only once: it drops
 * its holder reference first, then nulls each field it set.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class MyFilesGridViewHolder_ViewBinding implements Unbinder {
  private MyFilesGridViewHolder target;

  @UiThread
  public MyFilesGridViewHolder_ViewBinding(MyFilesGridViewHolder target, View source) {
    this.target = target;

    // Lookups run in declaration order, so if one id is missing, the constructor stops there; the
    // fields before it stay assigned on the holder and the later ones stay unset.
    target.mCardview = Utils.findRequiredViewAsType(source, R.id.card_myfiles_grid, "field 'mCardview'", CardView.class);
    target.mMyFilesGridItemParentView = Utils.findRequiredViewAsType(source, R.id.lyt_parent_myfiles_grid, "field 'mMyFilesGridItemParentView'", LinearLayout.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.txt_title_myfiles_grid, "field 'mFolderName'", AMTextView.class);
    target.mTotalFileCount = Utils.findRequiredViewAsType(source, R.id.txt_file_count_myfiles_grid, "field 'mTotalFileCount'", AMTextView.class);
    target.mMyFileItemImage = Utils.findRequiredViewAsType(source, R.id.img_myfiles_grid, "field 'mMyFileItemImage'", ImageView.class);
    target.mPlaceHolderImage = Utils.findRequiredViewAsType(source, R.id.img_placeholder_myfiles_grid, "field 'mPlaceHolderImage'", ImageView.class);
    target.mFilesBackupIcon = Utils.findRequiredViewAsType(source, R.id.btn_backup_myfiles_grid, "field 'mFilesBackupIcon'", ShapeFontButton.class);
    target.mDefaultFontIcon = Utils.findRequiredViewAsType(source, R.id.img_font_icon, "field 'mDefaultFontIcon'", ShapeFontButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFilesGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail the null check
    // above and throw.
    this.target = null;

    // These assignments must mirror the constructor's list; a field bound there but not nulled
    // here would stay referenced by the holder.
    target.mCardview = null;
    target.mMyFilesGridItemParentView = null;
    target.mFolderName = null;
    target.mTotalFileCount = null;
    target.mMyFileItemImage = null;
    target.mPlaceHolderImage = null;
    target.mFilesBackupIcon = null;
    target.mDefaultFontIcon = null;
  }
}

/*
 * Shows one file as a grid cell of a cover picker. The bind method stores the file, loads its
 * thumbnail and marks the cell selected or not by asking the hosting context. A tap on the cell
 * reports the stored file to the OnPickListener given at construction. The context must implement
 * BoardFileSelectionHost, because bind casts it without a check. Cells are recycled, so every call
 * to bind resets both the selection marks and the image.
 */
package com.meldalia.cloud.tej.board.picker;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BaseViewHolder;
import unnamed.BoardFileSelectionHost;
import androidx.core.content.ContextCompat;
import unnamed.se;
import unnamed.sq;

public class BoardCoverPickerViewHolder extends BaseViewHolder implements View.OnClickListener {

  @BindView(R.id.picker_grid_image)
  ImageView mGridItemImage;

  @BindView(R.id.picker_grid_type)
  ShapeFontButton mGridItemType;

  @BindView(R.id.picker_grid_cell)
  RelativeLayout mMainLayout;

  @BindView(R.id.selected_shadow)
  View mSelectedShadow;

  @BindView(R.id.picker_grid_status)
  ShapeFontButton tickImage;
  /**
   * Used both for strings and as the selection host; a context that does not implement
   * BoardFileSelectionHost makes bind throw ClassCastException.
   */
  private Context context;
  /**
   * Holds the file last passed to bind, and onClick reports it, so a tap before any bind reports
   * null.
   */
  private JioBoardFile boardFile;
  private OnPickListener listener;

  public BoardCoverPickerViewHolder(Context context, View itemView, OnPickListener listener) {
    super(itemView);
    // Binding has to come before setOnClickListener, because mMainLayout stays null until
    // ButterKnife fills it.
    ButterKnife.bind(this, itemView);
    this.context = context;
    this.listener = listener;
    mMainLayout.setOnClickListener(this);
  }

  public void bind(JioBoardFile boardFile) {
    this.boardFile = boardFile;
    loadThumbnail(boardFile.getFileUrl());
    boolean isSelected = ((BoardFileSelectionHost) context).isFileSelected(boardFile);
    if (isSelected) {
      tickImage.setVisibility(View.VISIBLE);
      tickImage.setIconText(isSelected ? context.getString(R.string.icon_check) : context.getString(R.string.icon_file_Uploading));
      mSelectedShadow.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the tick and shadow taking up space, so the cell layout
      // does not shift between the selected and unselected states.
      tickImage.setVisibility(View.INVISIBLE);
      mSelectedShadow.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * A null or empty url skips loading and clears the image, so a recycled cell shows no old image.
   */
  private void loadThumbnail(String url) {
    // The suffix is joined with an ampersand, so the url should already carry a query; for
    // example, a url ending in ?id=7 is requested as ?id=7&size=l.
    if (!TextUtils.isEmpty(url))
      Util.loadImage(url + "&size=l", mGridItemImage, ImageView.ScaleType.CENTER_CROP, new se() {
        @Override
        public boolean a(@Nullable GlideException e, Object model, sq target, boolean isFirstResource) {
          return false;
        }

        @Override
        public boolean a(Object resource, Object model, sq target, DataSource dataSource, boolean isFirstResource) {
          return false;
        }
      }, mGridItemImage.getContext(), false, ContextCompat.getDrawable(context, R.drawable.transparent_drawable), false, false);
    else
      mGridItemImage.setImageDrawable(null);
  }

  @Override
  protected void onRecycled() {
  }

  @Override
  public void onClick(View v) {
    // The constructor gives this listener only to the cell itself, so any other id falls through
    // with no effect.
    switch (v.getId()) {
      case R.id.picker_grid_cell:
        listener.onFileSelected(boardFile, f());
        break;
      default:
    }
  }

  public interface OnPickListener {
    void onFileSelected(JioBoardFile boardFile, int position);
  }
}

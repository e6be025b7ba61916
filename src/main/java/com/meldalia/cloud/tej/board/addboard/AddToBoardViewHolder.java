/*
 * Shows one board as a selectable card in a list: the constructor binds the card's views and hides
 * the selection mark, bindBoard fills the name, cover image and mark for a board and hooks card
 * clicks, and onClick reports the holder's adapter position plus the last bound board to the click
 * listener. onDestroy drops that listener, after which clicks are ignored.
 */
package com.meldalia.cloud.tej.board.addboard;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.common.Util;

import jio.cloud.drive.R;

import unnamed.BoardAdapterHost;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AddToBoardViewHolder extends BoardAdapterHost implements View.OnClickListener {


  @BindView(R.id.file_card_view_container_layout)
  View mParentView;
  @BindView(R.id.board_cover_pic)
  ImageView mCoverPic;
  @BindView(R.id.board_name_text)
  AMTextView mName;
  private BoardAdapterHost.OnItemClickListener listener;
  private JioBoard board;
  @BindView(R.id.selected_part_board_iv_icon)

  ShapeFontButton selectedFile;


  public AddToBoardViewHolder(View v, final BoardAdapterHost.OnItemClickListener mClickListener) {
    super(v);
    // Fills the @BindView fields from v, which is why they are not private; selectedFile cannot be
    // touched before this call.
    ButterKnife.bind(this, v);
    listener = mClickListener;
    selectedFile.setVisibility(View.INVISIBLE);
  }

  public void bindBoard(JioBoard boardItem, final boolean isSelected) {
    // INVISIBLE rather than GONE keeps the mark's space, so the card does not shift when selection
    // changes; both branches are needed because a reused holder keeps the previous board's state.
    if (isSelected) {
      selectedFile.setVisibility(View.VISIBLE);
    } else {
      selectedFile.setVisibility(View.INVISIBLE);
    }
    board = boardItem;
    mName.setText(board.getBoardName());
    // The size suffix starts with '&', so the cover URL is expected to already carry a query
    // string.
    loadCoverPic(boardItem.getCoverPicUrl() + "&size=m");
    mParentView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.file_card_view_container_layout:
        if (listener != null) {
          listener.onItemClicked(getAdapterPosition(), board);
        }
        break;
    }
  }


  private void loadCoverPic(String url) {
    Util.loadImage(url,
        mCoverPic, ImageView.ScaleType.CENTER_CROP, new RequestListener() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            // Shows the placeholder directly; returning false below still lets Glide carry on with
            // its own failure handling for the target.
            mCoverPic.setImageResource(R.drawable.empty_boardfeed_placeholder_bg);

            return false;
          }

          @Override
          public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
          }
        }
        , mCoverPic.getContext(), false, mCoverPic.getContext().getResources().getDrawable(R.drawable.empty_boardfeed_placeholder_bg), false, false);
  }

  @Override
  public void onDestroy() {
    listener = null;
  }


}

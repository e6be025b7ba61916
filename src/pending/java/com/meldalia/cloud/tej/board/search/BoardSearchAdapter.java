/*
 * Recycler adapter that lists boards found by a search, showing each board's name, a pluralised
 * file count and a cover image. Results arrive through setJioBoards, which replaces the list and
 * redraws every row. A click on a row goes through the holder's listener, the one given at
 * construction, along with the row position and the board. onDestroy drops both the listener and
 * the list, after which the adapter reports zero rows.
 */
package com.meldalia.cloud.tej.board.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.meldalia.cloud.tej.board.common.RxAdapter;
import com.meldalia.cloud.tej.common.Util;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.BoardSearchItemBinding;
import unnamed.BoardSearchView;
import unnamed.BoardSearchViewHolder;

/**
 * Board search result adapter
 */
public class BoardSearchAdapter extends RxAdapter<BoardSearchViewHolder> {

    /**
     * Passed into every new holder; it is cleared on destroy, so holders created after that
     * receive null.
     */
    private BoardSearchView.OnBoardSelectedListener mListener;
    /**
     * Null until setJioBoards is called, and getItemCount treats null as an empty list.
     */
    private List<JioBoard> mJioBoards;

    public BoardSearchAdapter(final BoardSearchView.OnBoardSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mJioBoards == null ? 0 : mJioBoards.size();
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mJioBoards = null;
    }

    /**
     * Replaces the stored reference rather than copying the list, and refreshes all rows instead
     * of working out which ones changed.
     */
    public void setJioBoards(final List<JioBoard> jioBoards) {
        mJioBoards = jioBoards;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final BoardSearchViewHolder holder, final int position) {
        final JioBoard board = mJioBoards.get(position);
        holder.nameView.setText(board.getBoardName());
        // The file count both picks the plural form and is the number filled into the string, so 1
        // gives the singular wording and 5 the plural.
        holder.countView.setText(holder.countView.getResources().getQuantityString(R.plurals.files, board.getFilesCount(), board.getFilesCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reports the position captured at bind time together with the board bound to that
                // row.
                holder.listener.onBoardSelected(position, board);
            }
        });

        // The size parameter is appended with '&', so a cover URL such as '...?id=7' becomes
        // '...?id=7&size=m'.
        loadCoverPic(board.getCoverPicUrl() + "&size=m", holder.coverView);
    }

    @Override
    public BoardSearchViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final BoardSearchItemBinding binding = BoardSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BoardSearchViewHolder(binding, mListener);
    }

    /**
     * To load board cover pic, falling back to the search icon on failure
     */
    private void loadCoverPic(final String photoUrl,
                              final ImageView imageView) {

        // An empty URL leaves the view untouched, so it keeps whatever image the recycled row last
        // showed.
        if (!TextUtils.isEmpty(photoUrl)) {
            Util.loadImage(photoUrl, imageView,
                    ImageView.ScaleType.CENTER_CROP, new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target target,
                                                    boolean isFirstResource) {
                            imageView.setImageResource(R.drawable.ic_board_search);
                            // After the view is set to the search icon, returning true tells Glide
                            // the failure is already handled.
                            return true;

                        }

                        @Override
                        public boolean onResourceReady(Object resource,
                                                       Object model, Target target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Returning false lets Glide place the loaded image in the view as
                            // usual.
                            return false;
                        }

                    }, imageView.getContext(), false, ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_board_search), true, true);
        }
    }
}

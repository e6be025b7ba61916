/*
 * Card for one suggested board: its name, a formatted date span, file thumbnails in either a
 * six-slot grid or a three-slot compact layout, a +N overflow count, and create, decline and open
 * actions reported to a BoardActionListener. bind chooses the layout from the file count and fills
 * each slot through loadFilePreview. loadFilePreview shows a type-specific placeholder and swaps
 * it for the thumbnail once it loads. bind also re-registers the click handlers for the bound
 * board, and release drops the listener, after which clicks do nothing.
 */
package com.meldalia.cloud.tej.board.feed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.GlideException;
import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.BaseBoardViewHolder;
import unnamed.DateFormatter;
import unnamed.FileType;
import unnamed.MediaUtils;
import unnamed.aac;
import unnamed.sv;
import unnamed.zq;

public class SuggestedBoardViewHolder extends BaseBoardViewHolder {
    /**
     * The three seven-element lists share an index per slot, so image, placeholder and play icon
     * at index i belong together. Slots 0 to 5 serve the grid, and slots 6, 2 and 5 serve the
     * compact layout.
     */
    @BindViews({R.id.default_place_holder1, R.id.default_place_holder2, R.id.default_place_holder3, R.id.default_place_holder4, R.id.default_place_holder5, R.id.default_place_holder6, R.id.default_place_holder7})
    List<ShapeFontButton> mDefaultPlaceholderViewList;
    @BindViews({R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6, R.id.image7})
    List<ImageView> mImageViewList;
    @BindView(R.id.remaining_file_count)
    TextView mBoardRemainingCountTextView;
    @BindView(R.id.board_name_textview)
    TextView mBoardNameTextView;
    @BindView(R.id.board_time_textview)
    TextView mBoardSpanTextView;
    @BindViews({R.id.play_icon_view1, R.id.play_icon_view2, R.id.play_icon_view3, R.id.play_icon_view4, R.id.play_icon_view5, R.id.play_icon_view6, R.id.play_icon_view7})
    List<View> mPlayIconList;
    @BindView(R.id.create_board_button)
    Button mCreateBoardButton;
    @BindView(R.id.decline_board_button)
    Button mDeclineBoardButton;
    @BindView(R.id.rl_feed_base_parent)
    View mRootView;
    @BindView(R.id.layout1)
    View mLayout1;
    @BindView(R.id.layout2)
    View mLayout2;
    @BindView(R.id.layout3)
    View mLayout3;
    @BindView(R.id.layout4)
    View mLayout4;
    private BoardActionListener listener;
    private JioBoard board;
    /**
     * This is passed in but overwritten on every bind from the file count.
     */
    private int layoutMode;

    public SuggestedBoardViewHolder(View itemView, BoardActionListener listener, int layoutMode) {
        super(itemView);

        this.listener = listener;
        ButterKnife.bind(this, itemView);
        this.layoutMode = layoutMode;
    }

    public void bind(JioBoard jioBoard) {
        board = jioBoard;
        mBoardNameTextView.setText(board.getBoardName());
        String boardSpan = DateFormatter.formatBoardSpan(board.getBoardStartDate(), board.getBoardEndDate());
        mBoardSpanTextView.setText(boardSpan);

        // Six or more files choose the grid (mode 1); fewer choose the compact layout (mode 2).
        if (board.getFileList().list.size() >= 6) {
            layoutMode = 1;
        } else {
            layoutMode = 2;
        }

        if (layoutMode == 1) {
            mLayout3.setVisibility(View.GONE);
            mLayout1.setVisibility(View.VISIBLE);
            mLayout2.setVisibility(View.VISIBLE);

            // Because the bound is size() - 1, this fills slots 0 to 5, and grid mode guarantees
            // at least six files.
            for (int i = 0; i < mImageViewList.size() - 1; i++) {
                if (!board.getFileList().list.isEmpty() && board.getFileList().list.size() > i) {
                    loadFilePreview(board.getFileList().list.get(i), mImageViewList.get(i), mDefaultPlaceholderViewList.get(i), mPlayIconList.get(i));
                }
            }

            // Files beyond the six shown are counted; for example, 9 files gives "+3".
            if (board.getFileList().list.size() > 6) {
                mBoardRemainingCountTextView.setVisibility(View.VISIBLE);
                mBoardRemainingCountTextView.setText("+" + (board.getFileList().list.size() - 6));
            } else {
                mBoardRemainingCountTextView.setVisibility(View.GONE);
            }
        } else {
            mLayout3.setVisibility(View.VISIBLE);
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
            // Files 0, 1 and 2 go to slots 6, 2 and 5. An empty slot hides its image and play
            // icon, but its placeholder keeps its last visibility.
            if (board.getFileList().list.size() > 0)
                loadFilePreview(board.getFileList().list.get(0), mImageViewList.get(6), mDefaultPlaceholderViewList.get(6), mPlayIconList.get(6));
            else
                clearSlot(6);
            if (board.getFileList().list.size() > 1)
                loadFilePreview(board.getFileList().list.get(1), mImageViewList.get(2), mDefaultPlaceholderViewList.get(2), mPlayIconList.get(2));
            else
                clearSlot(2);
            if (board.getFileList().list.size() > 2)
                loadFilePreview(board.getFileList().list.get(2), mImageViewList.get(5), mDefaultPlaceholderViewList.get(5), mPlayIconList.get(5));
            else
                clearSlot(5);

            // Files beyond the three shown are counted; since this branch has at most 5 files, the
            // label is at most "+2".
            if (board.getFileList().list.size() > 3) {
                mBoardRemainingCountTextView.setVisibility(View.VISIBLE);
                mBoardRemainingCountTextView.setText("+" + (board.getFileList().list.size() - 3));
            } else {
                mBoardRemainingCountTextView.setVisibility(View.GONE);
            }
        }


        // Handlers are replaced on each bind and read the board and listener fields at click time,
        // so a recycled holder reports its latest board and a released one reports nothing.
        mDeclineBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline passes true as the decline flag, while a tap on the card itself passes
                // false.
                if (listener != null)
                    listener.onBoardAction(f(), board, true);
            }
        });
        mCreateBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBoardCreate(f(), board);
            }
        });
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBoardAction(f(), board, false);
            }
        });
    }


    /**
     * Only the compact layout calls this, for slots that have no file.
     */
    private void clearSlot(int index) {
        mImageViewList.get(index).setVisibility(View.GONE);
        mPlayIconList.get(index).setVisibility(View.GONE);
    }

    /**
     * The image and placeholder are made visible first, so a reused slot starts from a known
     * state; the load callbacks then hide one of them.
     */
    private void loadFilePreview(JioBoardFile file, final ImageView imageView, final ShapeFontButton placeholder, View playIcon) {
        imageView.setVisibility(View.VISIBLE);
        placeholder.setVisibility(View.VISIBLE);
        // Videos keep the placeholder's current icon text but get a lighter colour and the play
        // overlay, while every other type shows the photos icon.
        if (MediaUtils.getFileType(file.getMimeType(), "") == FileType.VIDEO) {
            placeholder.setIconColorRes(R.color.paletteGreyLight);
            playIcon.setVisibility(View.VISIBLE);
        } else {
            placeholder.setIconTextRes(R.string.icon_photos);
            placeholder.setIconColorRes(R.color.paletteGreyOther);
            playIcon.setVisibility(View.GONE);
        }
        MediaUtils.loadThumbnail(file, "?size=s", imageView, ImageView.ScaleType.CENTER_CROP, new zq() {
            @Override
            public boolean a(GlideException e, Object model, aac target, boolean isFirstResource) {
                imageView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean a(Object resource, Object model, aac target, sv dataSource, boolean isFirstResource) {
                placeholder.setVisibility(View.GONE);
                return false;
            }
        }, imageView.getContext(), null, false, true);
    }

    @Override
    protected void release() {
        listener = null;
    }


    /**
     * In onBoardAction, decline is true for the decline button and false for a tap on the card.
     */
    public interface BoardActionListener {
        void onBoardCreate(int position, JioBoard board);

        void onBoardAction(int position, JioBoard board, boolean decline);
    }
}

/*
 * Feed row showing a horizontal gallery of suggested boards under a heading, with a text toggle
 * that animates the list between zero height and a fixed dimension. bindBoards builds the adapter
 * and gallery layout manager on the first bind and afterwards only swaps in the new list. It then
 * applies the hidden state given to the constructor and installs the click toggle. release drops
 * the listener reference.
 */
package com.meldalia.cloud.tej.board.feed;

import android.animation.ValueAnimator;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallelia.jio.jioboardsdk.system.JioBoard;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

import jio.cloud.drive.R;

import unnamed.BaseFeedViewHolder;
import unnamed.GalleryItemTransformer;
import unnamed.SuggestedBoardAdapter;

public class SuggestedBoardFeedViewHolder extends BaseFeedViewHolder {
    @BindView(R.id.suggested_recycler_view)
    RecyclerView mSuggestedRecyclerView;
    @BindView(R.id.hide_text)
    TextView mHideTextView;
    @BindView(R.id.suggested_text)
    TextView mSuggestedText;
    protected SuggestedBoardViewHolder.BoardActionListener listener;
    /**
     * This is read from resources on each bind and used as the expanded height when sliding down.
     */
    private int suggestedHeight;
    /**
     * It is set once in the constructor and read on every bind; the toggle never changes it.
     */
    private boolean hidden;
    private SuggestedBoardAdapter adapter;

    public SuggestedBoardFeedViewHolder(View itemView, SuggestedBoardViewHolder.BoardActionListener listener, int layoutStyle, boolean hidden) {
        super(itemView, layoutStyle);
        ButterKnife.bind(this, itemView);

        this.listener = listener;

        this.hidden = hidden;
    }


    /**
     * Single boards are ignored, because this row renders only through bindBoards.
     */
    @Override
    protected void bindBoard(JioBoard jioBoard) {
        // Do nothing
    }

    @Override
    protected void bindBoards(List<JioBoard> boards) {
        suggestedHeight = mSuggestedText.getContext().getResources().getDimensionPixelSize(R.dimen.suggested_board_height);
        // The adapter is also rebuilt when the RecyclerView reports no adapter even though one is
        // kept, so the view and the field stay in step.
        if (adapter == null || mSuggestedRecyclerView.getAdapter() == null) {
            adapter = new SuggestedBoardAdapter(boards, listener);

            GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(0);
            galleryLayoutManager.a(mSuggestedRecyclerView, 0);
            galleryLayoutManager.a(new GalleryItemTransformer());

            mSuggestedRecyclerView.setAdapter(adapter);
        } else {
            adapter.setBoards(boards);

        }

        // When hidden, the list keeps whatever height the layout gives it; only the visible case
        // forces suggestedHeight.
        if (hidden) {
            mHideTextView.setVisibility(View.VISIBLE);
        } else {
            mHideTextView.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = mSuggestedRecyclerView.getLayoutParams();

            layoutParams.height = suggestedHeight;
            mSuggestedRecyclerView.setLayoutParams(layoutParams);
        }


        // Each bind replaces the previous click listener rather than adding another one.
        mHideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state in its own label: while the label reads hide_text a
                // click collapses the list, and any other label counts as collapsed, so the click
                // expands it.
                if (mHideTextView.getText().toString().equals(mHideTextView.getContext().getString(R.string.hide_text))) {
                    mHideTextView.setText(mHideTextView.getContext().getString(R.string.show_text));

                    // Slide up
                    ValueAnimator animator = ValueAnimator.ofInt(mSuggestedRecyclerView.getMeasuredHeight(), 0);
                    // The animation starts from the current measured height; for example,
                    // collapsing from 300px steps the height down to 0 over 400 ms.
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // ofInt delivers boxed Integer values, hence the cast.
                            int value = (Integer) animation.getAnimatedValue();

                            ViewGroup.LayoutParams layoutParams = mSuggestedRecyclerView.getLayoutParams();

                            layoutParams.height = value;
                            // Setting the layout params requests a new layout, so every frame
                            // resizes the list.
                            mSuggestedRecyclerView.setLayoutParams(layoutParams);
                        }
                    });
                    animator.setDuration(400);
                    animator.start();

                } else {
                    mHideTextView.setText(mHideTextView.getContext().getString(R.string.hide_text));

                    // Slide down
                    ValueAnimator animator = ValueAnimator.ofInt(mSuggestedRecyclerView.getMeasuredHeight(), suggestedHeight);
                    // This expands to suggestedHeight, not to whatever height the list had before
                    // it collapsed.
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();

                            ViewGroup.LayoutParams layoutParams = mSuggestedRecyclerView.getLayoutParams();

                            layoutParams.height = value;
                            mSuggestedRecyclerView.setLayoutParams(layoutParams);

                            mSuggestedRecyclerView.getAdapter().f();
                        }
                    });

                    animator.setDuration(400);
                    animator.start();
                }
            }
        });
    }

    @Override
    protected void release() {
        // Only the listener is cleared; views, the adapter and any running animator are left as
        // they are.
        listener = null;
    }
}

/*
 * Binding class in ButterKnife's generated form. The constructor looks up the three required views
 * by id in source and assigns them to the holder's fields, failing with the quoted field name if a
 * view is missing or of the wrong type. unbind nulls those fields again.
 */
package com.meldalia.cloud.tej.board.feed;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SuggestedBoardFeedViewHolder_ViewBinding implements Unbinder {
    private SuggestedBoardFeedViewHolder target;

    public SuggestedBoardFeedViewHolder_ViewBinding(SuggestedBoardFeedViewHolder target, View source) {
        this.target = target;

        target.mSuggestedRecyclerView = Utils.findRequiredViewAsType(source, R.id.suggested_recycler_view, "field 'mSuggestedRecyclerView'", RecyclerView.class);
        target.mHideTextView = Utils.findRequiredViewAsType(source, R.id.hide_text, "field 'mHideTextView'", TextView.class);
        target.mSuggestedText = Utils.findRequiredViewAsType(source, R.id.suggested_text, "field 'mSuggestedText'", TextView.class);
    }

    @Override
    public void unbind() {
        SuggestedBoardFeedViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mSuggestedRecyclerView = null;
        target.mHideTextView = null;
        target.mSuggestedText = null;
    }
}

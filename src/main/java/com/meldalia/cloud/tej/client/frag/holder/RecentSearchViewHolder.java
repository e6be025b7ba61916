/*
 * Shows one recent search term in a list row and reports taps to the SearchListener given at
 * construction. The constructor binds the title view and the row's click handler through
 * ButterKnife, so the title and taps work only after that.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jio.cloud.drive.R;

public class RecentSearchViewHolder extends RecyclerView.ViewHolder {

    private SearchListener listener;

    @BindView(R.id.recent_search_title_tv)
    TextView mRecentSearchTitle;

    public RecentSearchViewHolder(Context context, View itemView, SearchListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void setRecentSearchTitle(String title) {
        mRecentSearchTitle.setText(title);
    }

    @OnClick(R.id.recent_search_parent)
    public void onClickRecentSearchParent() {
        // The query is read back from the view, so it is whatever title was last set.
        notifySelected(mRecentSearchTitle.getText().toString());
    }

    private void notifySelected(String query) {
        listener.onSearchSelected(query);
    }

    public interface SearchListener {
        void onSearchSelected(String searchKey);
    }
}

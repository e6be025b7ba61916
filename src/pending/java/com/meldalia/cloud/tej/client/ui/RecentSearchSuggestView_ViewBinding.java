/*
 * Looks up the recent-search RecyclerView in the given tree, stores it in RecentSearchSuggestView,
 * and clears that field in unbind. The lookup throws if the id is missing or the view is not a
 * RecyclerView.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class RecentSearchSuggestView_ViewBinding implements Unbinder {
  private RecentSearchSuggestView target;

  @UiThread
  public RecentSearchSuggestView_ViewBinding(RecentSearchSuggestView target, View source) {
    this.target = target;

    target.mRecentSearchResRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_files_recent_search_list, "field 'mRecentSearchResRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchSuggestView target = this.target;
    // Target is nulled first, so calling unbind twice throws rather than quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentSearchResRecyclerView = null;
  }
}

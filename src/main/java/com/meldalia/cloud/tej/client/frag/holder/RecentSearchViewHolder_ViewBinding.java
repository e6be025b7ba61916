/*
 * Wires a RecentSearchViewHolder to its row view by looking up the title TextView and the
 * clickable parent by id, failing at once if either is missing. Parent clicks are routed to
 * onClickRecentSearchParent through a debouncing listener, and unbind releases those references
 * once.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class RecentSearchViewHolder_ViewBinding implements Unbinder {
  private RecentSearchViewHolder target;

  private View viewRecentSearchParent;

  @UiThread
  public RecentSearchViewHolder_ViewBinding(final RecentSearchViewHolder target, View source) {
    this.target = target;

    View view;
    target.mRecentSearchTitle = Utils.findRequiredViewAsType(source, R.id.recent_search_title_tv, "field 'mRecentSearchTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recent_search_parent, "method 'onClickRecentSearchParent'");
    viewRecentSearchParent = view;
    // DebouncingOnClickListener drops repeat taps until it re-enables itself on the main thread,
    // so a quick double tap reports one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecentSearchParent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecentSearchTitle = null;

    viewRecentSearchParent.setOnClickListener(null);
    viewRecentSearchParent = null;
  }
}

/*
 * Wires a BoardFeedFragment to its inflated layout. The constructor looks up each required child
 * of the source view by id, stores it in the fragment's fields, and attaches a listener that
 * forwards taps on the retry button to retryClicked. unbind reverses this: it nulls those fragment
 * fields and detaches the listener, so the fragment must not read them afterwards. unbind works
 * once per instance and throws on any later call.
 */
package com.meldalia.cloud.tej.board.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView;

import jio.cloud.drive.R;

public class BoardFeedFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null to mark the bindings as cleared.
   */
  private BoardFeedFragment target;

  /**
   * Kept only so unbind can remove the listener; the retry button itself gets no field on the
   * fragment.
   */
  private View retryBtnView;

  @UiThread
  public BoardFeedFragment_ViewBinding(final BoardFeedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target._createBoardPlusBtn = Utils.findRequiredViewAsType(source, R.id.floating_btn_feed_frag, "field '_createBoardPlusBtn'", FloatingActionButton.class);
    target._boardFeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.boardFeedList, "field '_boardFeedRecyclerView'", EmptyRecyclerView.class);
    target._boardCarousalRecyclerView = Utils.findRequiredViewAsType(source, R.id.boardCarousalList, "field '_boardCarousalRecyclerView'", EmptyRecyclerView.class);
    target._noInternetLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_internet, "field '_noInternetLayout'", FrameLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.retryLayout = Utils.findRequiredViewAsType(source, R.id.rootRetryLayout, "field 'retryLayout'", RelativeLayout.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'progressBarLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'retryClicked'");
    retryBtnView = view;
    // Butter Knife's debouncing listener ignores further clicks until its re-enable task runs on
    // the main thread, so a quick double tap calls retryClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardFeedFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._createBoardPlusBtn = null;
    target._boardFeedRecyclerView = null;
    target._boardCarousalRecyclerView = null;
    target._noInternetLayout = null;
    target.relativeLayout = null;
    target.retryLayout = null;
    target.progressBarLayout = null;

    // The anonymous listener captured the fragment, so removing it stops the button from keeping
    // the fragment reachable.
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
  }
}

/*
 * Stores six views of the board search screen on the activity: the search field, its cross icon, a
 * progress bar, the results list, its container and the layout shown when there are no results.
 * Only fields are bound and no listeners are set. Unbind therefore just nulls all six after
 * checking that it has not already run.
 */
package com.meldalia.cloud.tej.board.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.board.common.RxRecyclerView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class BoardSearchActivity_ViewBinding implements Unbinder {
  private BoardSearchActivity target;

  @UiThread
  public BoardSearchActivity_ViewBinding(BoardSearchActivity target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.file_search_edit_text_view, "field 'mSearchEditText'", EditText.class);
    target.mSearchCrossIcon = Utils.findRequiredViewAsType(source, R.id.activity_file_search_cross_icon, "field 'mSearchCrossIcon'", ShapeFontButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgressBar'", ProgressBar.class);
    // The list is cast to the project's RxRecyclerView, so the layout must declare that class for
    // this id, or the lookup throws with the field name in its message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.board_search_recycler_view, "field 'mRecyclerView'", RxRecyclerView.class);
    target.mBoardSearchContainer = Utils.findRequiredViewAsType(source, R.id.board_search_container, "field 'mBoardSearchContainer'", FrameLayout.class);
    target.mEmptyResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_empty_layout, "field 'mEmptyResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second call trips the check above.
    this.target = null;

    target.mSearchEditText = null;
    target.mSearchCrossIcon = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mBoardSearchContainer = null;
    target.mEmptyResultLayout = null;
  }
}

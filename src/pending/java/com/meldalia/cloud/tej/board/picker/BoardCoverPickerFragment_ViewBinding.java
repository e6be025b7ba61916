/*
 * Wires a picker fragment to its layout: three views are looked up and stored on the fragment, and
 * the back button gets a click listener that forwards to the fragment's onClickBackButton. Each
 * lookup throws IllegalStateException naming the field or method if the layout lacks the id.
 * Unbind may run only once per binding, and afterwards the fragment's three view fields are null.
 */
package com.meldalia.cloud.tej.board.picker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class BoardCoverPickerFragment_ViewBinding implements Unbinder {
  private BoardCoverPickerFragment target;

  /**
   * Kept only so unbind can remove the listener, because the fragment has no field for this
   * button.
   */
  private View viewBackButton;

  @UiThread
  public BoardCoverPickerFragment_ViewBinding(final BoardCoverPickerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'mRecyclerViewImages'", RecyclerView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target.mLayoutNoFiles = Utils.findRequiredViewAsType(source, R.id.picker_fragment_empty_layout, "field 'mLayoutNoFiles'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackButton'");
    viewBackButton = view;
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a fast double tap calls onClickBackButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBackButton(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardCoverPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewImages = null;
    target.mHeaderText = null;
    target.mLayoutNoFiles = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the
    // button would otherwise keep alive.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}

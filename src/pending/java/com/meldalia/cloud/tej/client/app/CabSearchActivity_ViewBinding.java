/*
 * Connects CabSearchActivity's search field and back-arrow click to its layout. The constructor
 * finds both required views and keeps the back arrow in viewBackArrow so unbind can remove its
 * listener. Back-arrow clicks are routed to onClickSearchBackArrow, and unbind nulls the field and
 * the listener.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class CabSearchActivity_ViewBinding implements Unbinder {
  private CabSearchActivity target;

  private View viewBackArrow;

  @UiThread
  public CabSearchActivity_ViewBinding(CabSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.cab_search_edit_text_view, "field 'mSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cab_search_back_arrow, "method 'onClickSearchBackArrow'");
    viewBackArrow = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // reset, so rapid taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearchBackArrow(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CabSearchActivity target = this.target;
    // The constructor's listener captured target, and clearing it at the end of unbind releases
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;

    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
  }
}

/*
 * Binds FreeUpSpaceActivity's progress bar, toolbar title, free-up-space button and how-it-works
 * text. It routes free-up-space clicks to onFreeUpSpaceClicked and home-button clicks to onClick.
 * The home button has no field; only viewHomeButton holds it, so unbind can still remove its
 * listener. unbind clears the four fields first, then both listeners, and throws on a second call.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.CustomCircularProgressBar;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;

import jio.cloud.drive.R;

public class FreeUpSpaceActivity_ViewBinding implements Unbinder {
  private FreeUpSpaceActivity target;

  private View viewFreeUpSpaceButton;

  private View viewHomeButton;

  @UiThread
  public FreeUpSpaceActivity_ViewBinding(FreeUpSpaceActivity target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'mProgressBar'", CustomCircularProgressBar.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mToolbarTitleTextView'", AMTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_up_space, "field 'mFreeUpSpaceButton' and method 'onFreeUpSpaceClicked'");
    // The button is found once as a View and then cast to JioCustomButton for the field. The same
    // instance is kept in viewFreeUpSpaceButton for unbinding.
    target.mFreeUpSpaceButton = Utils.castView(view, R.id.btn_free_up_space, "field 'mFreeUpSpaceButton'", JioCustomButton.class);
    viewFreeUpSpaceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFreeUpSpaceClicked(clicked);
      }
    });
    target.mHowitworks = Utils.findRequiredViewAsType(source, R.id.freeup_how_it_works, "field 'mHowitworks'", AMTextView.class);
    // The description names only the method, because no field receives the home button.
    view = Utils.findRequiredView(source, R.id.home_button, "method 'onClick'");
    viewHomeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so onClick receives the home button itself.
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeUpSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mToolbarTitleTextView = null;
    target.mFreeUpSpaceButton = null;
    target.mHowitworks = null;

    // The anonymous listeners captured the constructor's target, and removing them drops that
    // reference to the activity.
    viewFreeUpSpaceButton.setOnClickListener(null);
    viewFreeUpSpaceButton = null;
    viewHomeButton.setOnClickListener(null);
    viewHomeButton = null;
  }
}

/*
 * Binds a RestoreDialogFragment's title and selection-count text views, device list, description
 * text and layout, and its positive and negative buttons into its fields. Taps on both buttons go
 * through debouncing listeners to the same onClick method, so the View passed in is the only thing
 * that tells the two buttons apart. unbind nulls the seven fields, detaches both listeners, and
 * throws if it runs a second time.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class RestoreDialogFragment_ViewBinding implements Unbinder {
  private RestoreDialogFragment target;

  private View positiveButtonView;

  private View negativeButtonView;

  @UiThread
  public RestoreDialogFragment_ViewBinding(final RestoreDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mSelectedTextView = Utils.findRequiredViewAsType(source, R.id.total_selected_textView, "field 'mSelectedTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.modify_title_TextView, "field 'mTitleTextView'", TextView.class);
    // The positive button is looked up once without a type, then cast to Button for
    // mPositiveButton and stored in positiveButtonView for the listener. A view that is not a
    // Button fails the cast with an IllegalStateException.
    view = Utils.findRequiredView(source, R.id.modify_positive_button, "field 'mPositiveButton' and method 'onClick'");
    target.mPositiveButton = Utils.castView(view, R.id.modify_positive_button, "field 'mPositiveButton'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The negative button follows the same steps and shares the onClick handler with the positive
    // button.
    view = Utils.findRequiredView(source, R.id.modify_negative_button, "field 'mNegativeButton' and method 'onClick'");
    target.mNegativeButton = Utils.castView(view, R.id.modify_negative_button, "field 'mNegativeButton'", Button.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These lookups come after the buttons, so if several views are missing, the button ids are
    // reported first.
    target.mDevicesListView = Utils.findRequiredViewAsType(source, R.id.modify_devices_listView, "field 'mDevicesListView'", ListView.class);
    target.mDialogDescriptionTV = Utils.findRequiredViewAsType(source, R.id.dialog_description_textview, "field 'mDialogDescriptionTV'", AMTextView.class);
    target.mDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.selected_layout, "field 'mDescriptionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreDialogFragment target = this.target;
    // Throws on a repeated call because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedTextView = null;
    target.mTitleTextView = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;
    target.mDevicesListView = null;
    target.mDialogDescriptionTV = null;
    target.mDescriptionLayout = null;

    // The button listeners are cleared through the stored views, since the fragment's button
    // fields were nulled just above.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
  }
}

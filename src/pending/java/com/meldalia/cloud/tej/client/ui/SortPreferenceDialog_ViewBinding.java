/*
 * Binds SortPreferenceDialog to its layout. The three sort radio buttons and the upload-date label
 * go into the dialog's fields. Three row containers get debounced click listeners that call
 * onSortByCreated, onSortByUploaded and onSortByAlphabet, and those row views are kept here so
 * unbind can detach their listeners. Every lookup is required, so the layout must contain all
 * seven ids or construction throws.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SortPreferenceDialog_ViewBinding implements Unbinder {
  private SortPreferenceDialog target;

  private View sortByCreatedView;

  private View sortByUploadedView;

  private View sortByAlphabetView;

  @UiThread
  public SortPreferenceDialog_ViewBinding(final SortPreferenceDialog target, View source) {
    this.target = target;

    View view;
    target.mSortByDateCreated = Utils.findRequiredViewAsType(source, R.id.sort_by_date_created, "field 'mSortByDateCreated'", RadioButton.class);
    target.mSortDateUploaded = Utils.findRequiredViewAsType(source, R.id.sort_by_date_uploaded, "field 'mSortDateUploaded'", RadioButton.class);
    target.mSortAlphabetic = Utils.findRequiredViewAsType(source, R.id.sort_by_alphabet, "field 'mSortAlphabetic'", RadioButton.class);
    target.mSortDateUploadedText = Utils.findRequiredViewAsType(source, R.id.sort_by_date_uploaded_txt, "field 'mSortDateUploadedText'", TextView.class);
    // The rows are found by the container ids named in the dialog's @OnClick annotations. Each
    // listener is attached whatever the shared-view flag, so the uploaded row stays clickable even
    // when the dialog hides its button, and onSortByUploaded checks sharedView itself.
    view = Utils.findRequiredView(source, R.id.wifi_and_cellular_radio_container, "method 'onSortByCreated'");
    sortByCreatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByCreated();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_and_free_cellular_radio_container, "method 'onSortByUploaded'");
    sortByUploadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByUploaded();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_only_radio_container, "method 'onSortByAlphabet'");
    sortByAlphabetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortByAlphabet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortPreferenceDialog target = this.target;
    // Nulling target first makes a second unbind throw; the dialog's fields are cleared next, then
    // the row listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortByDateCreated = null;
    target.mSortDateUploaded = null;
    target.mSortAlphabetic = null;
    target.mSortDateUploadedText = null;

    sortByCreatedView.setOnClickListener(null);
    sortByCreatedView = null;
    sortByUploadedView.setOnClickListener(null);
    sortByUploadedView = null;
    sortByAlphabetView.setOnClickListener(null);
    sortByAlphabetView = null;
  }
}

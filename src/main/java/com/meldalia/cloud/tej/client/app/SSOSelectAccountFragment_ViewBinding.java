/*
 * Connects SSOSelectAccountFragment to its layout. The constructor looks up each required view by
 * id and stores it in the fragment's matching field. It also attaches debounced click listeners
 * that forward to onCurrentUserSelect, onPreviousUserSelect and onAddAccountClick. unbind reverses
 * all of this exactly once, clearing the fragment's fields and detaching the listeners.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class SSOSelectAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. The null value is what marks these bindings
   * as already cleared.
   */
  private SSOSelectAccountFragment target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners; the fragment
   * has no field for them.
   */
  private View currentUserSelectView;

  private View previousUserSelectView;

  private View addAccountView;

  @UiThread
  public SSOSelectAccountFragment_ViewBinding(final SSOSelectAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted text names the field in that error message.
    target.currentUserImageView = Utils.findRequiredViewAsType(source, R.id.img_other_profile_icon, "field 'currentUserImageView'", ImageView.class);
    target.currentUserNameTextView = Utils.findRequiredViewAsType(source, R.id.txt_other_user_id, "field 'currentUserNameTextView'", TextView.class);
    target.currentUserEmailTextView = Utils.findRequiredViewAsType(source, R.id.txt_other_email, "field 'currentUserEmailTextView'", TextView.class);
    target.previousUserImageView = Utils.findRequiredViewAsType(source, R.id.img_last_profile_icon, "field 'previousUserImageView'", ImageView.class);
    target.previousUserNameTextView = Utils.findRequiredViewAsType(source, R.id.txt_last_user_id, "field 'previousUserNameTextView'", TextView.class);
    target.previousUserEmailTextView = Utils.findRequiredViewAsType(source, R.id.txt_last_email, "field 'previousUserEmailTextView'", TextView.class);
    target.backupQuotaTextView = Utils.findRequiredViewAsType(source, R.id.txt_last_data_backed, "field 'backupQuotaTextView'", TextView.class);
    target.addAccount = Utils.findRequiredView(source, R.id.add_another_acc_button_rl, "field 'addAccount'");
    target.currentUserView = Utils.findRequiredView(source, R.id.current_user_ll, "field 'currentUserView'");
    target.previousUserView = Utils.findRequiredView(source, R.id.previous_user_ll, "field 'previousUserView'");
    target.currentUserDivider = Utils.findRequiredView(source, R.id.divider_previous_user, "field 'currentUserDivider'");
    // The current_user_rl view is the tap target and has no field of its own, unlike the
    // current_user_ll row that bindUsers may hide.
    view = Utils.findRequiredView(source, R.id.current_user_rl, "method 'onCurrentUserSelect'");
    currentUserSelectView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap reports the account only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrentUserSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_user_rl, "method 'onPreviousUserSelect'");
    previousUserSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousUserSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_another_acc_button, "method 'onAddAccountClick'");
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAccountClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SSOSelectAccountFragment target = this.target;
    // A second call fails fast rather than clearing fields that may already belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentUserImageView = null;
    target.currentUserNameTextView = null;
    target.currentUserEmailTextView = null;
    target.previousUserImageView = null;
    target.previousUserNameTextView = null;
    target.previousUserEmailTextView = null;
    target.backupQuotaTextView = null;
    target.addAccount = null;
    target.currentUserView = null;
    target.previousUserView = null;
    target.currentUserDivider = null;

    // Listeners are removed so that the views no longer call into the fragment, and so the views
    // stop holding references to it.
    currentUserSelectView.setOnClickListener(null);
    currentUserSelectView = null;
    previousUserSelectView.setOnClickListener(null);
    previousUserSelectView = null;
    addAccountView.setOnClickListener(null);
    addAccountView = null;
  }
}

/*
 * Binds the network-preference screen's views into the fragment's fields and routes taps to its
 * handlers through ButterKnife's lookup helpers. The constructor finds each view by resource id
 * under the source view, casts it and stores it in the fragment. Three of those views also get
 * debounced click listeners that call the fragment's handlers. unbind may run only once: it nulls
 * the fragment's view fields and removes the listeners, and a second call throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import jio.cloud.drive.R;

public class NetworkPreferenceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private NetworkPreferenceFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the fragment field holds the same view
   * cast to LinearLayout.
   */
  private View viewLayoutWifiCellular;

  private View viewLayoutWifiOnly;

  private View viewAgreeButton;

  /**
   * Lookups run in order, so if one throws, the fields assigned before it stay assigned.
   */
  @UiThread
  public NetworkPreferenceFragment_ViewBinding(final NetworkPreferenceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout. A layout edit that drops this id therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.layout_wifi_cellular, "field 'mLayoutWifiCellular' and method 'onWifiCellularClick'");
    target.mLayoutWifiCellular = Utils.castView(view, R.id.layout_wifi_cellular, "field 'mLayoutWifiCellular'", LinearLayout.class);
    viewLayoutWifiCellular = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWifiCellularClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wifi_only, "field 'mLayoutWifiOnly' and method 'onWifiClick'");
    target.mLayoutWifiOnly = Utils.castView(view, R.id.layout_wifi_only, "field 'mLayoutWifiOnly'", LinearLayout.class);
    viewLayoutWifiOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWifiClick();
      }
    });
    // These views are bound as fields only and get no click handler.
    target.mImgViewWifiCellular = Utils.findRequiredViewAsType(source, R.id.img_wifi_cellular, "field 'mImgViewWifiCellular'", ImageView.class);
    target.mImgWifiOnly = Utils.findRequiredViewAsType(source, R.id.img_wifi_only, "field 'mImgWifiOnly'", ImageView.class);
    target.mTxtTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.txt_tnc, "field 'mTxtTermsAndConditions'", TextView.class);
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'mTextUserName'", TextView.class);
    target.mTextUserLoginMode = Utils.findRequiredViewAsType(source, R.id.txt_loginmode, "field 'mTextUserLoginMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_button, "field 'mButtonAgree' and method 'onClickContinueButton'");
    target.mButtonAgree = Utils.castView(view, R.id.agree_button, "field 'mButtonAgree'", CircularProgressButton.class);
    viewAgreeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Unlike the two layout handlers, the continue handler receives the tapped view.
        target.onClickContinueButton(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkPreferenceFragment target = this.target;
    // The target is copied to a local and the field is nulled first, so any second unbind fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWifiCellular = null;
    target.mLayoutWifiOnly = null;
    target.mImgViewWifiCellular = null;
    target.mImgWifiOnly = null;
    target.mTxtTermsAndConditions = null;
    target.mTextUserName = null;
    target.mTextUserLoginMode = null;
    target.mButtonAgree = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    viewLayoutWifiCellular.setOnClickListener(null);
    viewLayoutWifiCellular = null;
    viewLayoutWifiOnly.setOnClickListener(null);
    viewLayoutWifiOnly = null;
    viewAgreeButton.setOnClickListener(null);
    viewAgreeButton = null;
  }
}

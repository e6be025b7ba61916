/*
 * Wires the annotated view fields of a MyDevicesViewHolder to the views in its row layout and
 * clears them on unbind, which may run only once.
 */
package com.meldalia.cloud.tej.amiko.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class MyDevicesViewHolder_ViewBinding implements Unbinder {
  private MyDevicesViewHolder target;

  @UiThread
  public MyDevicesViewHolder_ViewBinding(MyDevicesViewHolder target, View source) {
    // Each field's view must exist under its id and match its declared type, or the lookup throws
    // naming that field. The fields are written directly from this class, so they stay
    // package-visible.
    this.target = target;

    target.mPlatformHeading =
        Utils.findRequiredViewAsType(source, R.id.platform_heading, "field 'mPlatformHeading'",
            AMTextView.class);
    target.mThisDeviceHeadingLayout =
        Utils.findRequiredViewAsType(source, R.id.this_device_heading_layout,
            "field 'mThisDeviceHeadingLayout'", LinearLayout.class);
    target.mThisDeviceNameTextview =
        Utils.findRequiredViewAsType(source, R.id.this_device_name_textview,
            "field 'mThisDeviceNameTextview'", AMTextView.class);
    target.mDeviceNameTextview =
        Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'",
            AMTextView.class);
    target.mRemoteLogout =
        Utils.findRequiredViewAsType(source, R.id.remote_logout, "field 'mRemoteLogout'", AMTextView.class);
    // mModelDivider is a plain View, so it needs no type check and uses findRequiredView.
    target.mModelDivider = Utils.findRequiredView(source, R.id.divider2, "field 'mModelDivider'");
    target.mModelLayout =
        Utils.findRequiredViewAsType(source, R.id.model_layout, "field 'mModelLayout'",
            LinearLayout.class);
    target.mLastLoginTime =
        Utils.findRequiredViewAsType(source, R.id.last_login_time, "field 'mLastLoginTime'",
            AMTextView.class);
    target.mManufacturerValueTV =
        Utils.findRequiredViewAsType(source, R.id.manufacturer_value_textview, "field 'mManufacturerValueTV'",
            AMTextView.class);
    target.mPlatformValueTV =
        Utils.findRequiredViewAsType(source, R.id.platform_value_textview, "field 'mPlatformValueTV'",
            AMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before the fields are cleared, so a repeated unbind throws
    // IllegalStateException instead of clearing again.
    MyDevicesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mPlatformHeading = null;
    target.mThisDeviceHeadingLayout = null;
    target.mThisDeviceNameTextview = null;
    target.mDeviceNameTextview = null;
    target.mRemoteLogout = null;
    target.mModelDivider = null;
    target.mModelLayout = null;
    target.mLastLoginTime = null;
    target.mManufacturerValueTV = null;
    target.mPlatformValueTV = null;
  }
}

/*
 * Shows one signed-in device in a device list, from one cursor row, and opens a logout dialog for
 * it. bind reads the platform, model, name, last login time, current-device flag, device type and
 * key. It shows the name either under the this-device heading or in the plain name view, formats
 * the login time as day, short month, year and 24-hour time, and lets the device type pick which
 * controls appear. The remote-logout tap passes the device key, name and current-device flag to a
 * LogoutDialogFragment as arguments.
 */
package com.meldalia.cloud.tej.amiko.holder;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.amiko.fragment.LogoutDialogFragment;

import java.util.Calendar;

import jio.cloud.drive.R;

import unnamed.LanguageSetter;

public class MyDevicesViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.platform_heading)
  AMTextView mPlatformHeading;

  @BindView(R.id.this_device_heading_layout)
  LinearLayout mThisDeviceHeadingLayout;

  @BindView(R.id.this_device_name_textview)
  AMTextView mThisDeviceNameTextview;

  @BindView(R.id.device_name_textview)
  AMTextView mDeviceNameTextview;

  @BindView(R.id.remote_logout)
  AMTextView mRemoteLogout;

  @BindView(R.id.divider2)
  View mModelDivider;

  @BindView(R.id.model_layout)
  LinearLayout mModelLayout;

  @BindView(R.id.last_login_time)
  AMTextView mLastLoginTime;

  @BindView(R.id.manufacturer_value_textview)
  AMTextView mManufacturerValueTV;

  @BindView(R.id.platform_value_textview)
  AMTextView mPlatformValueTV;

  private Activity activity;

  /**
   * Binds the annotated view fields. activity supplies strings and the fragment manager for the
   * dialog, so it must be an AppCompatActivity or the logout tap's cast throws.
   */
  public MyDevicesViewHolder(View itemView, Activity activity) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    this.activity = activity;
  }

  /**
   * Every column is read with getColumnIndexOrThrow, so a cursor missing any of them throws
   * IllegalArgumentException.
   */
  public void bind(Cursor cursor) {
    boolean is_current_device = false;
    String platformType =
        cursor.getString(cursor.getColumnIndexOrThrow("platform_type"));
    // A null or empty platform_type shows as an empty string.
    String platformValue = "";
    if (!TextUtils.isEmpty(platformType)) {
      platformValue = platformType;
    }
    mPlatformValueTV.setText(platformValue);
    mManufacturerValueTV.setText(
        cursor.getString(cursor.getColumnIndexOrThrow("model")));
    String deviceName =
        cursor.getString(cursor.getColumnIndexOrThrow("device_name"));
    // A null or empty device name falls back to the generic device string.
    if (TextUtils.isEmpty(deviceName)) {
      deviceName = activity.getString(R.string.device);
    }
    long lastLoginTime =
        cursor.getLong(cursor.getColumnIndexOrThrow("last_login_time"));
    mLastLoginTime.setText(formatLastLogin(lastLoginTime, activity));
    // Both branches set the visibility of both name views, so a reused row never keeps the other
    // state's layout.
    if (cursor.getInt(
        cursor.getColumnIndexOrThrow("is_current_device")) == 1) {
      is_current_device = true;
      mThisDeviceHeadingLayout.setVisibility(View.VISIBLE);
      mThisDeviceNameTextview.setText(deviceName);
      mDeviceNameTextview.setVisibility(View.GONE);
    } else {
      is_current_device = false;
      mThisDeviceHeadingLayout.setVisibility(View.GONE);
      mDeviceNameTextview.setVisibility(View.VISIBLE);
      mDeviceNameTextview.setText(deviceName);
    }

    // deviceType drives three separate toggles. "F" hides remote logout, and "W" hides the model
    // row and its divider. The heading is set only for "W", "M" and "D"; any other value, or null,
    // clears the heading text.
    String deviceType =
        cursor.getString(cursor.getColumnIndexOrThrow("deviceType"));
    updateRemoteLogoutVisibility(deviceType);
    updateModelVisibility(deviceType);
    updatePlatformHeading(deviceType);
    String deviceKey =
        cursor.getString(cursor.getColumnIndexOrThrow("device_key"));
    // Copies into final locals so the click handler can capture them; the handler keeps the values
    // from this bind.
    final boolean currentDevice = is_current_device;
    final String remoteDeviceName = deviceName;
    mRemoteLogout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LogoutDialogFragment dialogFragment = new LogoutDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_current_device", currentDevice);
        arguments.putString("remote_device_key", deviceKey);
        arguments.putString("remote_device_name", remoteDeviceName);
        dialogFragment.setArguments(arguments);
        // The dialog's tag is the fragment class's canonical name.
        dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(),
            LogoutDialogFragment.class.getCanonicalName());
      }
    });

    LanguageSetter.applyOnDeviceBind(activity.getApplicationContext());
  }

  private void updateRemoteLogoutVisibility(String deviceType) {
    if (deviceType != null && "F".equals(deviceType)) {
      mRemoteLogout.setVisibility(View.GONE);
    } else {
      mRemoteLogout.setVisibility(View.VISIBLE);
    }
  }

  private void updateModelVisibility(String deviceType) {
    if (deviceType != null && "W".equals(deviceType)) {
      mModelDivider.setVisibility(View.GONE);
      mModelLayout.setVisibility(View.GONE);
    } else {
      mModelDivider.setVisibility(View.VISIBLE);
      mModelLayout.setVisibility(View.VISIBLE);
    }
  }

  private void updatePlatformHeading(String deviceType) {
    if (deviceType != null) {
      if ("W".equals(deviceType)) {
        mPlatformHeading.setText(activity.getString(R.string.device_type_web));
      } else if ("M".equals(deviceType)) {
        mPlatformHeading.setText(activity.getString(R.string.device_type_mobile));
      } else if ("D".equals(deviceType)) {
        mPlatformHeading.setText(activity.getString(R.string.device_type_desktop));
      } else {
        mPlatformHeading.setText("");
      }
    } else {
      mPlatformHeading.setText("");
    }
  }

  /**
   * Returns the not-available string when lastTime is 0. Otherwise the time is split in the
   * default time zone, with hour and minute padded to two digits and the day left unpadded. For
   * example, day 5, month index 2, hour 9 and minute 7 give "5 ", then the first three characters
   * of the mar string, then the year, then " | 09:07". A localized month name under three
   * characters also yields not available, which keeps substring(0, 3) from throwing.
   */
  private String formatLastLogin(long lastTime, Context context) {
    String lastTimeStr = "";
    if (lastTime != 0) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(lastTime);
      int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
      int month = calendar.get(Calendar.MONTH);
      int year = calendar.get(Calendar.YEAR);
      int hourInDay = calendar.get(Calendar.HOUR_OF_DAY);
      int minuteInHour = calendar.get(Calendar.MINUTE);
      String minuteInHourStr = "";
      if (minuteInHour < 10) {
        minuteInHourStr = "0" + minuteInHour;
      } else {
        minuteInHourStr = minuteInHour + "";
      }
      String hourInDayStr = "";
      if (hourInDay < 10) {
        hourInDayStr = "0" + hourInDay;
      } else {
        hourInDayStr = hourInDay + "";
      }
      String monthStr = "";
      int monthResId = getMonthResId(month);
      monthStr = context.getString(monthResId);
      if (monthStr.length() > 2) {

        lastTimeStr =
            dayOfMonth + " " + monthStr.substring(0, 3) + " " + year + " | " + hourInDayStr + ":"
                + minuteInHourStr;
      } else {
        lastTimeStr = context.getString(R.string.not_available);
      }
    } else {
      lastTimeStr = context.getString(R.string.not_available);
    }
    return lastTimeStr;
  }

  /**
   * Maps Calendar's zero-based month, where 0 is January, to its month-name string resource.
   */
  private int getMonthResId(int month) {
    switch (month) {
      case 0:
        return R.string.jan;
      case 1:
        return R.string.feb;
      case 2:
        return R.string.mar;
      case 3:
        return R.string.apr;
      case 4:
        return R.string.may;
      case 5:
        return R.string.jun;
      case 6:
        return R.string.jul;
      case 7:
        return R.string.aug;
      case 8:
        return R.string.sep;
      case 9:
        return R.string.oct;
      case 10:
        return R.string.nov;
      case 11:
        return R.string.dec;
      default:
        return 0;
    }
  }

  /**
   * Removes the remote-logout handler set by bind, releasing the key and name it captured.
   */
  public void clearClickListener() {
    mRemoteLogout.setOnClickListener(null);
  }
}

package com.meldalia.cloud.tej.client.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;

/**
 * Static helpers that map the app's permission categories to Android runtime permission checks,
 * requests and results.
 */
public class PermissionManager {

  /**
   * This method is used to check permission
   *
   * @param context    Activity instance
   * @param permission Permission to check
   * @return 0 if allowed, 1 if the request dialog can be shown, 2 if the user has to go to settings
   */
  public static int checkPermission(Activity context, PermissionCategory permission) {
    if (ContextCompat.checkSelfPermission(context, permission.getManifestPermission())
        != PackageManager.PERMISSION_GRANTED) {
      // Without a rationale the method returns 2. That also covers a permission that was never
      // requested, since Android reports no rationale then as well.
      if (ActivityCompat.shouldShowRequestPermissionRationale(context,
          permission.getManifestPermission())) {
        return 1;
      } else {
        return 2;
      }
    } else {
      return 0;
    }
  }

  /**
   * This method is used to request for permission
   *
   * @param context          Activity instance
   * @param permissions      Permission array
   * @param tag              Special Tag to check during callback
   */
  public static void requestPermissions(@NonNull Activity context,
      @NotNull PermissionCategory[] permissions,
      int tag) {
    // permArray keeps the order of permissions, so the results come back index-aligned with it.
    String[] permArray = new String[permissions.length];
    for (int i = 0; i < permissions.length; i++) {
      permArray[i] = permissions[i].getManifestPermission();
    }
    // tag comes back as requestCode in the result callback. Pass it on to dispatchRequestResult.
    ActivityCompat.requestPermissions(context, permArray, tag);
  }


  /**
   * This method sorts the permission results and passes them to the callback
   *
   * @param context          Activity instance
   * @param permissionResult Permission result callback
   * @param requestCode      tag passed on requestPermissions method
   * @param permissions      requested permissions
   * @param grantResults     Permissions results
   */
  public static void dispatchRequestResult(Activity context, int requestCode,
      String[] permissions,
      int[] grantResults, @NonNull PermissionResultCallback permissionResult) {
    ArrayList<PermissionCategory> allowList = new ArrayList<>();
    ArrayList<PermissionCategory> deniedList = new ArrayList<>();
    ArrayList<PermissionCategory> settingList = new ArrayList<>();

    for (int i = 0; i < permissions.length; i++) {
      String permission = permissions[i];
      // grantResults can be shorter than permissions, for example empty when the request is
      // interrupted. A missing entry counts as not granted.
      if ((grantResults.length > i) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
        // get returns null for a permission that is not in the enum, so the lists can hold nulls.
        allowList.add(PermissionCategory.get(permission));
      } else {
        // Uses the same split as checkPermission. With a rationale the permission goes to the
        // denied list, otherwise to the settings list.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
          deniedList.add(PermissionCategory.get(permission));
        } else {
          settingList.add(PermissionCategory.get(permission));
        }
      }
    }
    permissionResult.onPermissionResult(allowList, deniedList, settingList, requestCode);
  }

  @Retention(RetentionPolicy.SOURCE)

  public @interface PermissionStatus {
  }


  /**
   * All the Application Level Permission
   */
  public enum PermissionCategory {
    CONTACT(Manifest.permission.WRITE_CONTACTS, "contacts"),
    CONTACT_READ(Manifest.permission.READ_CONTACTS, "read_contacts"),
    CALL_LOG(Manifest.permission.WRITE_CALL_LOG, "call log"),
    SMS(Manifest.permission.READ_SMS, "sms"),
    STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "storage"),
    CAMERA(Manifest.permission.CAMERA, "camera"),
    PHONE(Manifest.permission.READ_PHONE_STATE, "phone state"),
    CALL_PHONE(Manifest.permission.CALL_PHONE, "call phone");
    /**
     * Keyed by the manifest string. Every constant has a distinct permission, so no entry
     * overwrites another.
     */
    private static final Map<String, PermissionCategory> lookup = new HashMap<>();

    static {
      for (PermissionCategory s : EnumSet.allOf(PermissionCategory.class))
        lookup.put(s.getManifestPermission(), s);
    }

    /**
     * Permission value from Manifest
     */
    String permissionValue;
    /**
     * Readable name of the permission
     */
    String permissionName;

    PermissionCategory(String permissionValue, String permissionName) {
      this.permissionValue = permissionValue;
      this.permissionName = permissionName;
    }

    public String getManifestPermission() {
      return this.permissionValue;
    }

    public String getPermissionName() {
      return this.permissionName;
    }

    /**
     * Returns null for strings that no constant declares.
     */
    public static PermissionCategory get(String permissionVal) {
      return lookup.get(permissionVal);
    }

  }

  /**
   * Permission Callback
   */
  public interface PermissionResultCallback {

    void onPermissionResult(
        ArrayList<PermissionCategory> allowList,
        ArrayList<PermissionCategory> deniedList,
        ArrayList<PermissionCategory> settingRequireList,
        int tag);
  }


}

/*
 * Holds typed references to the views of a backup progress layout whose root is a RelativeLayout.
 * The static bind method looks up six child views by resource id under a given root, and the
 * constructor stores them in public final fields. getRoot returns that root for the ViewBinding
 * contract. bind either returns a binding with every field set or throws, so callers never receive
 * one with a null view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

public final class BackupProgressBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar backupProgressBar;

  @NonNull
  public final RelativeLayout cancelBackupLayout;

  @NonNull
  public final TextView noOfContactsText;

  @NonNull
  public final ShapeFontButton pauseButtonIcon;

  @NonNull
  public final RelativeLayout pauseLayout;

  @NonNull
  public final TextView uploadingText;

  /**
   * Stores the views exactly as given and does no lookup or null check of its own, unlike bind.
   */
  public BackupProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar backupProgressBar, @NonNull RelativeLayout cancelBackupLayout,
      @NonNull TextView noOfContactsText, @NonNull ShapeFontButton pauseButtonIcon,
      @NonNull RelativeLayout pauseLayout, @NonNull TextView uploadingText) {
    this.rootView = rootView;
    this.backupProgressBar = backupProgressBar;
    this.cancelBackupLayout = cancelBackupLayout;
    this.noOfContactsText = noOfContactsText;
    this.pauseButtonIcon = pauseButtonIcon;
    this.pauseLayout = pauseLayout;
    this.uploadingText = uploadingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupProgressBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, and id then holds the id that failed.
    missingId: {
      id = ResourceIds.backup_progress_bar;
      ProgressBar backupProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (backupProgressBar == null) {
        break missingId;
      }

      id = ResourceIds.cancel_backup_layout;
      RelativeLayout cancelBackupLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelBackupLayout == null) {
        break missingId;
      }

      id = ResourceIds.no_of_contacts_tv;
      TextView noOfContactsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noOfContactsText == null) {
        break missingId;
      }

      id = ResourceIds.pause_button_icon_backup;
      ShapeFontButton pauseButtonIcon = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseButtonIcon == null) {
        break missingId;
      }

      id = ResourceIds.pause_layout;
      RelativeLayout pauseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pauseLayout == null) {
        break missingId;
      }

      id = ResourceIds.uploading_textview;
      TextView uploadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout, even
      // after every child was found.
      return new BackupProgressBinding((RelativeLayout) rootView, backupProgressBar,
          cancelBackupLayout, noOfContactsText, pauseButtonIcon, pauseLayout, uploadingText);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meldalia.cloud.tej.client.fonticon.FontView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code accounts_backup_check_box} layout.
 */
public final class AccountsBackupCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontView checkBoxIcon;

  @NonNull
  public final TextView checkBoxLabel;

  private AccountsBackupCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull FontView checkBoxIcon, @NonNull TextView checkBoxLabel) {
    this.rootView = rootView;
    this.checkBoxIcon = checkBoxIcon;
    this.checkBoxLabel = checkBoxLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsBackupCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsBackupCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accounts_backup_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsBackupCheckBoxBinding bind(@NonNull View rootView) {
    return new AccountsBackupCheckBoxBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.check_box_icon),
        rootView.findViewById(R.id.check_box_label));
  }
}

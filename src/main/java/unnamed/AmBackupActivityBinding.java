/*
 * Wraps an inflated layout whose only tracked view is its root: inflate builds the view tree and
 * passes it to bind, which checks for null and creates the binding without looking up any child
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Provides access to a type safe view binding for the {@code am_backup_activity} layout resource
 * file.
 */
public final class AmBackupActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public AmBackupActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AmBackupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmBackupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent still supplies layout params, and when
    // attachToParent is true parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds3.am_backup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmBackupActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AmBackupActivityBinding(rootView);
  }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code ignored_list} layout.
 */
public final class IgnoredListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Spinner accountsSpinner;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView ignoredRecyclerView;

  @NonNull
  public final android.widget.Button restoreContactsButton;

  @NonNull
  public final android.widget.Button cancelContactsButton;

  @NonNull
  public final android.widget.TextView accountsAvailableText;

  private IgnoredListBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Spinner accountsSpinner, @NonNull androidx.recyclerview.widget.RecyclerView ignoredRecyclerView, @NonNull android.widget.Button restoreContactsButton, @NonNull android.widget.Button cancelContactsButton, @NonNull android.widget.TextView accountsAvailableText) {
    this.rootView = rootView;
    this.accountsSpinner = accountsSpinner;
    this.ignoredRecyclerView = ignoredRecyclerView;
    this.restoreContactsButton = restoreContactsButton;
    this.cancelContactsButton = cancelContactsButton;
    this.accountsAvailableText = accountsAvailableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IgnoredListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IgnoredListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ignored_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IgnoredListBinding bind(@NonNull View rootView) {
    return new IgnoredListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.accounts_spinner),
        rootView.findViewById(R.id.ignored_recycler_view),
        rootView.findViewById(R.id.restore_contacts_button),
        rootView.findViewById(R.id.cancel_contacts_button),
        rootView.findViewById(R.id.accounts_available_text));
  }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code contacts_backup} layout.
 */
public final class ContactsBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat contactSwitchArea;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat contactSwitch;

  @NonNull
  public final HeadingBinding heading;

  @NonNull
  public final android.widget.LinearLayout accountsContainer;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreen;

  @NonNull
  public final android.widget.LinearLayout onOffLayout;

  private ContactsBackupBinding(@NonNull LinearLayout rootView, @NonNull androidx.appcompat.widget.SwitchCompat contactSwitchArea, @NonNull androidx.appcompat.widget.SwitchCompat contactSwitch, @NonNull HeadingBinding heading, @NonNull android.widget.LinearLayout accountsContainer, @NonNull android.widget.TextView title, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreen, @NonNull android.widget.LinearLayout onOffLayout) {
    this.rootView = rootView;
    this.contactSwitchArea = contactSwitchArea;
    this.contactSwitch = contactSwitch;
    this.heading = heading;
    this.accountsContainer = accountsContainer;
    this.title = title;
    this.emptyScreen = emptyScreen;
    this.onOffLayout = onOffLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contacts_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsBackupBinding bind(@NonNull View rootView) {
    return new ContactsBackupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.contact_switch_area),
        rootView.findViewById(R.id.contact_switch),
        HeadingBinding.bind(rootView.findViewById(R.id.heading)),
        rootView.findViewById(R.id.accounts_container),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.empty_screen),
        rootView.findViewById(R.id.on_off_layout));
  }
}

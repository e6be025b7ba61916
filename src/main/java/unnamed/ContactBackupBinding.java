package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code contact_backup} layout.
 */
public final class ContactBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.Button continueButton;

  @NonNull
  public final android.widget.LinearLayout checkBoxContainer;

  @NonNull
  public final android.widget.TextView changeLogText;

  @NonNull
  public final android.widget.TextView selectContactsText;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.view.View progressHint;

  private ContactBackupBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button cancelButton, @NonNull android.widget.Button continueButton, @NonNull android.widget.LinearLayout checkBoxContainer, @NonNull android.widget.TextView changeLogText, @NonNull android.widget.TextView selectContactsText, @NonNull android.widget.LinearLayout contentLayout, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView messageText, @NonNull android.view.View progressHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.checkBoxContainer = checkBoxContainer;
    this.changeLogText = changeLogText;
    this.selectContactsText = selectContactsText;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.progressHint = progressHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBackupBinding bind(@NonNull View rootView) {
    return new ContactBackupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.contact_negative_button),
        rootView.findViewById(R.id.contact_positive_button),
        rootView.findViewById(R.id.check_box_container),
        rootView.findViewById(R.id.change_log_text),
        rootView.findViewById(R.id.select_contacts_text),
        rootView.findViewById(R.id.content_layout),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.progress_hint));
  }
}

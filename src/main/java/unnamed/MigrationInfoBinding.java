package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_migration_info} layout.
 */
public final class MigrationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button continueButton;

  @NonNull
  public final android.widget.Button myFilesButton;

  @NonNull
  public final android.widget.TextView dearUserText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView summaryText;

  @NonNull
  public final android.widget.TextView note1Title;

  @NonNull
  public final android.widget.TextView note2Title;

  private MigrationInfoBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button continueButton, @NonNull android.widget.Button myFilesButton, @NonNull android.widget.TextView dearUserText, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView summaryText, @NonNull android.widget.TextView note1Title, @NonNull android.widget.TextView note2Title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.myFilesButton = myFilesButton;
    this.dearUserText = dearUserText;
    this.messageText = messageText;
    this.summaryText = summaryText;
    this.note1Title = note1Title;
    this.note2Title = note2Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MigrationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MigrationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_migration_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MigrationInfoBinding bind(@NonNull View rootView) {
    return new MigrationInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.continue_button),
        rootView.findViewById(R.id.my_files_button),
        rootView.findViewById(R.id.dear_user_text),
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.summary_text),
        rootView.findViewById(R.id.note1_title),
        rootView.findViewById(R.id.note2_title));
  }
}

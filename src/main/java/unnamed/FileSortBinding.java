package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code file_sort} layout.
 */
public final class FileSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView sortByTitle;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView alphabetText;

  @NonNull
  public final android.widget.CheckBox dateCreatedButton;

  @NonNull
  public final android.widget.CheckBox alphabetButton;

  @NonNull
  public final android.widget.CheckBox dateUploadedButton;

  @NonNull
  public final android.view.View dateCreatedRow;

  @NonNull
  public final android.view.View dateUploadedRow;

  @NonNull
  public final android.view.View alphabetRow;

  private FileSortBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView sortByTitle, @NonNull android.widget.TextView dateText, @NonNull android.widget.TextView alphabetText, @NonNull android.widget.CheckBox dateCreatedButton, @NonNull android.widget.CheckBox alphabetButton, @NonNull android.widget.CheckBox dateUploadedButton, @NonNull android.view.View dateCreatedRow, @NonNull android.view.View dateUploadedRow, @NonNull android.view.View alphabetRow) {
    this.rootView = rootView;
    this.sortByTitle = sortByTitle;
    this.dateText = dateText;
    this.alphabetText = alphabetText;
    this.dateCreatedButton = dateCreatedButton;
    this.alphabetButton = alphabetButton;
    this.dateUploadedButton = dateUploadedButton;
    this.dateCreatedRow = dateCreatedRow;
    this.dateUploadedRow = dateUploadedRow;
    this.alphabetRow = alphabetRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSortBinding bind(@NonNull View rootView) {
    return new FileSortBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.sort_by_title),
        rootView.findViewById(R.id.date_text),
        rootView.findViewById(R.id.alphabet_text),
        rootView.findViewById(R.id.date_created_button),
        rootView.findViewById(R.id.alphabet_button),
        rootView.findViewById(R.id.date_uploaded_button),
        rootView.findViewById(R.id.date_created_row),
        rootView.findViewById(R.id.date_uploaded_row),
        rootView.findViewById(R.id.alphabet_row));
  }
}

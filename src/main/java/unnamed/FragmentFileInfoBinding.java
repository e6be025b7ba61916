package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_file_info} layout.
 */
public final class FragmentFileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.TextView authorValue;

  @NonNull
  public final android.widget.TextView descriptionValue;

  @NonNull
  public final android.widget.TextView seriesValue;

  @NonNull
  public final android.widget.TextView languageValue;

  @NonNull
  public final android.widget.TextView categoryValue;

  @NonNull
  public final android.widget.TextView narratorValue;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView fileName;

  @NonNull
  public final android.widget.TextView durationValue;

  @NonNull
  public final android.widget.TextView titleValue;

  @NonNull
  public final android.widget.TextView titleLabel;

  @NonNull
  public final android.widget.TextView seriesLabel;

  @NonNull
  public final android.widget.TextView authorLabel;

  @NonNull
  public final android.widget.TextView languageLabel;

  @NonNull
  public final android.widget.TextView durationLabel;

  @NonNull
  public final android.widget.TextView categoryLabel;

  @NonNull
  public final android.widget.TextView narratorLabel;

  @NonNull
  public final android.widget.TextView descriptionLabel;

  @NonNull
  public final android.widget.ImageView thumbnail;

  private FragmentFileInfoBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button backButton, @NonNull android.widget.TextView authorValue, @NonNull android.widget.TextView descriptionValue, @NonNull android.widget.TextView seriesValue, @NonNull android.widget.TextView languageValue, @NonNull android.widget.TextView categoryValue, @NonNull android.widget.TextView narratorValue, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.TextView fileName, @NonNull android.widget.TextView durationValue, @NonNull android.widget.TextView titleValue, @NonNull android.widget.TextView titleLabel, @NonNull android.widget.TextView seriesLabel, @NonNull android.widget.TextView authorLabel, @NonNull android.widget.TextView languageLabel, @NonNull android.widget.TextView durationLabel, @NonNull android.widget.TextView categoryLabel, @NonNull android.widget.TextView narratorLabel, @NonNull android.widget.TextView descriptionLabel, @NonNull android.widget.ImageView thumbnail) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.authorValue = authorValue;
    this.descriptionValue = descriptionValue;
    this.seriesValue = seriesValue;
    this.languageValue = languageValue;
    this.categoryValue = categoryValue;
    this.narratorValue = narratorValue;
    this.toolbarTitle = toolbarTitle;
    this.fileName = fileName;
    this.durationValue = durationValue;
    this.titleValue = titleValue;
    this.titleLabel = titleLabel;
    this.seriesLabel = seriesLabel;
    this.authorLabel = authorLabel;
    this.languageLabel = languageLabel;
    this.durationLabel = durationLabel;
    this.categoryLabel = categoryLabel;
    this.narratorLabel = narratorLabel;
    this.descriptionLabel = descriptionLabel;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileInfoBinding bind(@NonNull View rootView) {
    return new FragmentFileInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.author_value),
        rootView.findViewById(R.id.description_value),
        rootView.findViewById(R.id.series_value),
        rootView.findViewById(R.id.language_value),
        rootView.findViewById(R.id.category_value),
        rootView.findViewById(R.id.narrator_value),
        rootView.findViewById(R.id.toolbar_title),
        rootView.findViewById(R.id.file_name),
        rootView.findViewById(R.id.duration_value),
        rootView.findViewById(R.id.title_value),
        rootView.findViewById(R.id.title_label),
        rootView.findViewById(R.id.series_label),
        rootView.findViewById(R.id.author_label),
        rootView.findViewById(R.id.language_label),
        rootView.findViewById(R.id.duration_label),
        rootView.findViewById(R.id.category_label),
        rootView.findViewById(R.id.narrator_label),
        rootView.findViewById(R.id.description_label),
        rootView.findViewById(R.id.thumbnail));
  }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code language_selection} layout.
 */
public final class LanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.CheckBox englishRadio;

  @NonNull
  public final android.widget.CheckBox hindiRadio;

  @NonNull
  public final TitleBackArrowBinding header;

  @NonNull
  public final android.widget.TextView englishLabel;

  @NonNull
  public final android.widget.TextView hindiLabel;

  @NonNull
  public final android.view.View englishOption;

  @NonNull
  public final android.view.View hindiOption;

  private LanguageSelectionBinding(@NonNull LinearLayout rootView, @NonNull android.widget.CheckBox englishRadio, @NonNull android.widget.CheckBox hindiRadio, @NonNull TitleBackArrowBinding header, @NonNull android.widget.TextView englishLabel, @NonNull android.widget.TextView hindiLabel, @NonNull android.view.View englishOption, @NonNull android.view.View hindiOption) {
    this.rootView = rootView;
    this.englishRadio = englishRadio;
    this.hindiRadio = hindiRadio;
    this.header = header;
    this.englishLabel = englishLabel;
    this.hindiLabel = hindiLabel;
    this.englishOption = englishOption;
    this.hindiOption = hindiOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionBinding bind(@NonNull View rootView) {
    return new LanguageSelectionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.english_radio),
        rootView.findViewById(R.id.hindi_radio),
        TitleBackArrowBinding.bind(rootView.findViewById(R.id.header)),
        rootView.findViewById(R.id.english_label),
        rootView.findViewById(R.id.hindi_label),
        rootView.findViewById(R.id.english_option),
        rootView.findViewById(R.id.hindi_option));
  }
}

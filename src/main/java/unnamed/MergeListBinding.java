package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code merge_list} layout.
 */
public final class MergeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView suggestionText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final com.meldalia.cloud.tej.amiko.customui.AMTextView errorText;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.Button menuButton;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreenView;

  @NonNull
  public final android.view.View background;

  private MergeListBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView suggestionText, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.LinearLayout progressLayout, @NonNull com.meldalia.cloud.tej.amiko.customui.AMTextView errorText, @NonNull android.widget.Button backButton, @NonNull android.widget.Button menuButton, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreenView, @NonNull android.view.View background) {
    this.rootView = rootView;
    this.suggestionText = suggestionText;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.errorText = errorText;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.emptyScreenView = emptyScreenView;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeListBinding bind(@NonNull View rootView) {
    return new MergeListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.suggestion_text),
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.error_text),
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.menu_button),
        rootView.findViewById(R.id.empty_screen_view),
        rootView.findViewById(R.id.background));
  }
}

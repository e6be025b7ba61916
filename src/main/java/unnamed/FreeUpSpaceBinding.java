package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_free_up_space} layout.
 */
public final class FreeUpSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.CustomCircularProgressBar progressView;

  @NonNull
  public final android.widget.Button freeUpButton;

  @NonNull
  public final HeaderTitleBinding toolbar;

  @NonNull
  public final android.widget.TextView howItWorksText;

  @NonNull
  public final android.widget.TextView descriptionText;

  private FreeUpSpaceBinding(@NonNull LinearLayout rootView, @NonNull com.meldalia.cloud.tej.client.ui.CustomCircularProgressBar progressView, @NonNull android.widget.Button freeUpButton, @NonNull HeaderTitleBinding toolbar, @NonNull android.widget.TextView howItWorksText, @NonNull android.widget.TextView descriptionText) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.freeUpButton = freeUpButton;
    this.toolbar = toolbar;
    this.howItWorksText = howItWorksText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeUpSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeUpSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_free_up_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeUpSpaceBinding bind(@NonNull View rootView) {
    return new FreeUpSpaceBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.free_up_button),
        HeaderTitleBinding.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.how_it_works_text),
        rootView.findViewById(R.id.description_text));
  }
}

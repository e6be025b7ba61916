package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

/** View binding of the private folder's set-up screen (layout fragment_pf_setup). */
public final class FragmentPfSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ShapeFontButton backButton;
  @NonNull
  public final TextView setupTitleText;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final Button setupButton;

  private FragmentPfSetupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.backButton = StbPinCreateBinding.required(rootView, R.id.back_button);
    this.setupTitleText = StbPinCreateBinding.required(rootView, R.id.setup_title_text);
    this.headerText = StbPinCreateBinding.required(rootView, R.id.header_text);
    this.subtitleText = StbPinCreateBinding.required(rootView, R.id.subtitle_text);
    this.setupButton = StbPinCreateBinding.required(rootView, R.id.setup_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pf_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfSetupBinding bind(@NonNull View rootView) {
    return new FragmentPfSetupBinding((LinearLayout) rootView);
  }
}

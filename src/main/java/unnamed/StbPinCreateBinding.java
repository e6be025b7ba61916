package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldalia.cloud.tej.stbpin.view.PinEntryEditText;

import jio.cloud.drive.R;

/** View binding of the set-top box PIN entry (layout fragment_stbpin_create, StbPinCreateFragment). */
public final class StbPinCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final StbpinToolbarBinding toolbar;
  @NonNull
  public final ImageView partFileImageThumbnail;
  @NonNull
  public final ProgressBar profileProgress;
  @NonNull
  public final TextView txtUserName;
  @NonNull
  public final TextView txtUserMobile;
  @NonNull
  public final TextView txtUserEmail;
  @NonNull
  public final TextView txtPinTitle;
  @NonNull
  public final PinEntryEditText txtPinEntry2;
  @NonNull
  public final TextView txtPinError;

  private StbPinCreateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = StbpinToolbarBinding.bind(required(rootView, R.id.toolbar));
    this.partFileImageThumbnail = required(rootView, R.id.part_file_image_thumbnail);
    this.profileProgress = required(rootView, R.id.profile_progress);
    this.txtUserName = required(rootView, R.id.txt_user_name);
    this.txtUserMobile = required(rootView, R.id.txt_user_mobile);
    this.txtUserEmail = required(rootView, R.id.txt_user_email);
    this.txtPinTitle = required(rootView, R.id.txt_pin_title);
    this.txtPinEntry2 = required(rootView, R.id.txt_pin_entry2);
    this.txtPinError = required(rootView, R.id.txt_pin_error);
  }

  static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StbPinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stbpin_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StbPinCreateBinding bind(@NonNull View rootView) {
    return new StbPinCreateBinding((LinearLayout) rootView);
  }
}

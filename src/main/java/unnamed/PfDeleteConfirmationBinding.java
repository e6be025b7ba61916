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

import jio.cloud.drive.R;

/** View binding of the private folder's delete confirmation (layout pf_delete_confirmation). */
public final class PfDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvDialogHeader;
  @NonNull
  public final TextView tvDialogSubHeader;
  @NonNull
  public final Button btnDeletePermanently;
  @NonNull
  public final Button btnKeepFolder;

  private PfDeleteConfirmationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvDialogHeader = StbPinCreateBinding.required(rootView, R.id.tv_dialog_header);
    this.tvDialogSubHeader = StbPinCreateBinding.required(rootView, R.id.tv_dialog_sub_header);
    this.btnDeletePermanently = StbPinCreateBinding.required(rootView, R.id.btn_delete_permanently);
    this.btnKeepFolder = StbPinCreateBinding.required(rootView, R.id.btn_keep_folder);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pf_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfDeleteConfirmationBinding bind(@NonNull View rootView) {
    return new PfDeleteConfirmationBinding((LinearLayout) rootView);
  }
}

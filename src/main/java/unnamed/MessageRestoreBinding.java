package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import jio.cloud.drive.R;

/** View binding of {@code message_restore}, with the views its callers use. */
public final class MessageRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeFontButton selectButton;

  @NonNull
  public final ToolbarBinding2 toolbarBinding;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final LinearLayout msgCountLayout;

  @NonNull
  public final TextView msgCountText;

  @NonNull
  public final View restoreNoticeView;

  @NonNull
  public final ExpandableListView devicesList;

  private MessageRestoreBinding(@NonNull LinearLayout rootView, @NonNull ShapeFontButton selectButton, @NonNull ToolbarBinding2 toolbarBinding, @NonNull Button restoreButton, @NonNull LinearLayout msgCountLayout, @NonNull TextView msgCountText, @NonNull View restoreNoticeView, @NonNull ExpandableListView devicesList) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.toolbarBinding = toolbarBinding;
    this.restoreButton = restoreButton;
    this.msgCountLayout = msgCountLayout;
    this.msgCountText = msgCountText;
    this.restoreNoticeView = restoreNoticeView;
    this.devicesList = devicesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRestoreBinding bind(@NonNull View rootView) {
    return new MessageRestoreBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.select_button),
        ToolbarBinding2.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.restore_button),
        rootView.findViewById(R.id.msg_count_layout),
        rootView.findViewById(R.id.msg_count_text),
        rootView.findViewById(R.id.restore_notice_view),
        rootView.findViewById(R.id.devices_list));
  }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_notification_detail} layout.
 */
public final class NotificationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final android.widget.TextView messageView;

  @NonNull
  public final android.widget.LinearLayout messageContainer;

  @NonNull
  public final android.view.View messageFrame;

  @NonNull
  public final android.view.View defaultContent;

  @NonNull
  public final android.widget.Button backButton;

  private NotificationDetailBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView titleView, @NonNull android.view.View loadingView, @NonNull android.widget.TextView messageView, @NonNull android.widget.LinearLayout messageContainer, @NonNull android.view.View messageFrame, @NonNull android.view.View defaultContent, @NonNull android.widget.Button backButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.messageContainer = messageContainer;
    this.messageFrame = messageFrame;
    this.defaultContent = defaultContent;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailBinding bind(@NonNull View rootView) {
    return new NotificationDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.loading_view),
        rootView.findViewById(R.id.message_view),
        rootView.findViewById(R.id.message_container),
        rootView.findViewById(R.id.message_frame),
        rootView.findViewById(R.id.default_content),
        rootView.findViewById(R.id.back_button));
  }
}

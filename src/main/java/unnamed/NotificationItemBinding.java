package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code notification_item} layout.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView avatarImage;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout actionContainer;

  @NonNull
  public final android.widget.LinearLayout itemContainer;

  @NonNull
  public final android.view.View backgroundView;

  @NonNull
  public final android.view.View unreadIndicator;

  @NonNull
  public final android.view.View selectionOverlay;

  @NonNull
  public final android.view.View menuAnchor;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton actionButton;

  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull com.meldalia.cloud.tej.amiko.customui.SelectableRoundedImageView avatarImage, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView titleText, @NonNull android.widget.LinearLayout actionContainer, @NonNull android.widget.LinearLayout itemContainer, @NonNull android.view.View backgroundView, @NonNull android.view.View unreadIndicator, @NonNull android.view.View selectionOverlay, @NonNull android.view.View menuAnchor, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton actionButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.messageText = messageText;
    this.titleText = titleText;
    this.actionContainer = actionContainer;
    this.itemContainer = itemContainer;
    this.backgroundView = backgroundView;
    this.unreadIndicator = unreadIndicator;
    this.selectionOverlay = selectionOverlay;
    this.menuAnchor = menuAnchor;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    return new NotificationItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.avatar_image),
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.action_container),
        rootView.findViewById(R.id.item_container),
        rootView.findViewById(R.id.background_view),
        rootView.findViewById(R.id.unread_indicator),
        rootView.findViewById(R.id.selection_overlay),
        rootView.findViewById(R.id.menu_anchor),
        rootView.findViewById(R.id.action_button));
  }
}

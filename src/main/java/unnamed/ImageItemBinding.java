/*
 * Binds the image_layout layout, a CardView root holding an image, a text label and a
 * ShapeFontButton, to typed fields. inflate creates the layout and passes its root to bind. bind
 * finds the three children by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ShapeFontButton typeButton;

  public ImageItemBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull TextView label, @NonNull ShapeFontButton typeButton) {
    this.root = rootView;
    this.imageView = imageView;
    this.label = label;
    this.typeButton = typeButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the CardView itself instead of the parent. Attaching, if
    // requested, happens on the next line and then needs a non-null parent.
    View root = inflater.inflate(R.layout.image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Tracks the last looked-up id so a missing view can be reported by name
    int id;
    // A failed lookup breaks out of this block to the throw below, where id names the view that
    // was not found.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.item_type;
      ShapeFontButton typeButton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a CardView fails here with
      // ClassCastException.
      return new ImageItemBinding((CardView) rootView, imageView, label, typeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

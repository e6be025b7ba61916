/*
 * Holds typed references to a RelativeLayout root and its two text views, so callers reach them
 * without repeated ID lookups. bind finds both children under the given root, and only when both
 * exist does it build the binding with that root cast to RelativeLayout; getRoot then returns that
 * same root.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactCountViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AMTextView contactCountTextView;

  @NonNull
  public final TextView messageDetailsTextView;

  public ContactCountViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AMTextView contactCountTextView, @NonNull TextView messageDetailsTextView) {
    this.rootView = rootView;
    this.contactCountTextView = contactCountTextView;
    this.messageDetailsTextView = messageDetailsTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCountViewBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks out of this labeled block with id still holding the failed lookup's
    // ID, so the code after the block reports exactly which view was absent.
    missingId: {
      id = ResourceIds.contact_count_textview;
      AMTextView contactCountTextView = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactCountTextView == null) {
        break missingId;
      }

      id = ResourceIds.message_details_TextView;
      TextView messageDetailsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ContactCountViewBinding((RelativeLayout) rootView, contactCountTextView,
          messageDetailsTextView);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

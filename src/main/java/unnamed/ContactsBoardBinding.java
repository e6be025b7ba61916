/*
 * Wraps an already-inflated contacts board view tree and looks up five required child views by id
 * once, keeping them in final fields so callers don't repeat the lookups. Callers pass the
 * inflated root to the static bind method. bind resolves each id in turn, then hands the root,
 * cast to RelativeLayout, and the found children to the constructor. getRoot later returns that
 * same root object.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactsBoardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addContactsToBoardLayout;

  @NonNull
  public final LinearLayout copyContactsToNativeLayout;

  @NonNull
  public final LinearLayout inviteTejContactsLayout;

  @NonNull
  public final ShapeFontButton selectAllContact;

  @NonNull
  public final LinearLayout shareContactsLayout;

  public ContactsBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addContactsToBoardLayout,
      @NonNull LinearLayout copyContactsToNativeLayout,
      @NonNull LinearLayout inviteTejContactsLayout, @NonNull ShapeFontButton selectAllContact,
      @NonNull LinearLayout shareContactsLayout) {
    this.rootView = rootView;
    this.addContactsToBoardLayout = addContactsToBoardLayout;
    this.copyContactsToNativeLayout = copyContactsToNativeLayout;
    this.inviteTejContactsLayout = inviteTejContactsLayout;
    this.selectAllContact = selectAllContact;
    this.shareContactsLayout = shareContactsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, and id is assigned before each one. When a lookup returns
   * null, the labelled break therefore leaves id naming exactly that view. For example, if only
   * the share layout is absent, the first four lookups succeed and the exception message carries
   * the resource name of ResourceIds.share_contacts_layout.
   */
  @NonNull
  public static ContactsBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.add_contacts_to_board_layout;
      LinearLayout addContactsToBoardLayout = ViewBindings.findChildViewById(rootView, id);
      if (addContactsToBoardLayout == null) {
        break missingId;
      }

      id = ResourceIds.copy_contacts_to_native_layout;
      LinearLayout copyContactsToNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyContactsToNativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.invite_tej_contacts_layout;
      LinearLayout inviteTejContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteTejContactsLayout == null) {
        break missingId;
      }

      id = ResourceIds.select_all_contact;
      ShapeFontButton selectAllContact = ViewBindings.findChildViewById(rootView, id);
      if (selectAllContact == null) {
        break missingId;
      }

      id = ResourceIds.share_contacts_layout;
      LinearLayout shareContactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareContactsLayout == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, even after every
      // child was found.
      return new ContactsBoardBinding((RelativeLayout) rootView, addContactsToBoardLayout,
          copyContactsToNativeLayout, inviteTejContactsLayout, selectAllContact,
          shareContactsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the fifteen views of a merge-suggestion list item whose root is a
 * CardView. inflate builds the view tree from the layout resource and then hands the root to bind.
 * bind looks up each required child by resource id, in a fixed order. If every lookup succeeds it
 * passes all the views to the constructor. If any lookup fails it throws a NullPointerException
 * naming the first missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

/**
 * Instances are only built by bind; every field is final and non-null once built, so callers need
 * not null-check any view.
 */
public final class MergeSuggestionListItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final FrameLayout bestBuddyContainer;

  @NonNull
  public final ShapeFontButton cabContactProfileShapefontbutton;

  @NonNull
  public final AMTextView contactInitialTv;

  @NonNull
  public final TextView contactNameTextview;

  @NonNull
  public final ImageView contactProfile;

  @NonNull
  public final FrameLayout contactProfileLayout;

  @NonNull
  public final RelativeLayout contactProfileLayoutParent;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AMTextView discardText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView duplicateCountTextview;

  @NonNull
  public final TextView matchPercentText;

  @NonNull
  public final AMTextView mergeText;

  @NonNull
  public final RelativeLayout textViewParent;

  public MergeSuggestionListItemBinding(@NonNull CardView rootView,
      @NonNull FrameLayout bestBuddyContainer,
      @NonNull ShapeFontButton cabContactProfileShapefontbutton,
      @NonNull AMTextView contactInitialTv, @NonNull TextView contactNameTextview,
      @NonNull ImageView contactProfile, @NonNull FrameLayout contactProfileLayout,
      @NonNull RelativeLayout contactProfileLayoutParent, @NonNull RelativeLayout container,
      @NonNull AMTextView discardText, @NonNull View divider, @NonNull TextView duplicateCountTextview,
      @NonNull TextView matchPercentText, @NonNull AMTextView mergeText,
      @NonNull RelativeLayout textViewParent) {
    this.rootView = rootView;
    this.bestBuddyContainer = bestBuddyContainer;
    this.cabContactProfileShapefontbutton = cabContactProfileShapefontbutton;
    this.contactInitialTv = contactInitialTv;
    this.contactNameTextview = contactNameTextview;
    this.contactProfile = contactProfile;
    this.contactProfileLayout = contactProfileLayout;
    this.contactProfileLayoutParent = contactProfileLayoutParent;
    this.container = container;
    this.discardText = discardText;
    this.divider = divider;
    this.duplicateCountTextview = duplicateCountTextview;
    this.matchPercentText = matchPercentText;
    this.mergeText = mergeText;
    this.textViewParent = textViewParent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static MergeSuggestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so inflate returns the item root itself rather than the
    // parent; the root is attached by hand below, so bind always receives the CardView.
    View root = inflater.inflate(LayoutIds3.merge_suggestion_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeSuggestionListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path; id always holds the id
    // being looked up, so the thrown message names the first view that was not found and later
    // lookups are skipped.
    missingId: {
      id = ResourceIds.best_buddy_container;
      // findChildViewById searches the descendants of rootView, so a view with this id must sit
      // below the card, not be the card itself.
      FrameLayout bestBuddyContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bestBuddyContainer == null) {
        break missingId;
      }

      id = ResourceIds.cab_contact_profile_shapefontbutton;
      ShapeFontButton cabContactProfileShapefontbutton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (cabContactProfileShapefontbutton == null) {
        break missingId;
      }

      id = ResourceIds.contact_initial_tv;
      AMTextView contactInitialTv = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactInitialTv == null) {
        break missingId;
      }

      id = ResourceIds.contact_name_textview;
      TextView contactNameTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextview == null) {
        break missingId;
      }

      id = ResourceIds.contact_profile;
      ImageView contactProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactProfile == null) {
        break missingId;
      }

      id = ResourceIds.contact_profile_layout;
      FrameLayout contactProfileLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactProfileLayout == null) {
        break missingId;
      }

      id = ResourceIds.contact_profile_layout_parent;
      RelativeLayout contactProfileLayoutParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactProfileLayoutParent == null) {
        break missingId;
      }

      id = ResourceIds.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.discard_text;
      AMTextView discardText = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (discardText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      // No cast is needed here because the divider field is typed as a plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.duplicate_count_textview;
      TextView duplicateCountTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duplicateCountTextview == null) {
        break missingId;
      }

      id = ResourceIds.match_percent_text;
      TextView matchPercentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (matchPercentText == null) {
        break missingId;
      }

      id = ResourceIds.merge_text;
      AMTextView mergeText = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (mergeText == null) {
        break missingId;
      }

      id = ResourceIds.text_view_parent;
      RelativeLayout textViewParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (textViewParent == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the cast requires rootView to be
      // a CardView, otherwise a ClassCastException is thrown here instead of the missing-view
      // error.
      return new MergeSuggestionListItemBinding((CardView) rootView, bestBuddyContainer,
          cabContactProfileShapefontbutton, contactInitialTv, contactNameTextview, contactProfile,
          contactProfileLayout, contactProfileLayoutParent, container, discardText, divider,
          duplicateCountTextview, matchPercentText, mergeText, textViewParent);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable; it would itself throw if the id were not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

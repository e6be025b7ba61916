/*
 * Gives typed access to the FrameLayout root of the dialog_twofa_disable layout and thirteen
 * required child views. Callers either call inflate, which builds the tree from
 * LayoutIds3.dialog_twofa_disable and passes it to bind, or call bind directly on a tree they
 * inflated themselves. bind resolves every child by id and throws if one is absent. Only then does
 * it construct the binding, so an instance returned by bind holds no null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFaDisableDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar createPassphraseProgress;

  @NonNull
  public final LinearLayout dialogButtonVertical;

  @NonNull
  public final LinearLayout dialogParent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button dialogVerButtonOne;

  @NonNull
  public final Button dialogVerButtonTwo;

  @NonNull
  public final EditText disableTwoFAEditText;

  @NonNull
  public final TextView disableTwoFAErrorTextView;

  @NonNull
  public final TextView disableTwoFANote;

  @NonNull
  public final TextView disableTwoFANoteSubtitle;

  @NonNull
  public final ShapeFontButton disableTwoFAPassphraseContentImg;

  @NonNull
  public final View disableTwoFAUnderline;

  @NonNull
  public final RelativeLayout rldisableTwoFAPassphraseContentImg;

  public TwoFaDisableDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar createPassphraseProgress, @NonNull LinearLayout dialogButtonVertical,
      @NonNull LinearLayout dialogParent, @NonNull TextView dialogTitle,
      @NonNull Button dialogVerButtonOne, @NonNull Button dialogVerButtonTwo,
      @NonNull EditText disableTwoFAEditText, @NonNull TextView disableTwoFAErrorTextView,
      @NonNull TextView disableTwoFANote, @NonNull TextView disableTwoFANoteSubtitle,
      @NonNull ShapeFontButton disableTwoFAPassphraseContentImg, @NonNull View disableTwoFAUnderline,
      @NonNull RelativeLayout rldisableTwoFAPassphraseContentImg) {
    this.rootView = rootView;
    this.createPassphraseProgress = createPassphraseProgress;
    this.dialogButtonVertical = dialogButtonVertical;
    this.dialogParent = dialogParent;
    this.dialogTitle = dialogTitle;
    this.dialogVerButtonOne = dialogVerButtonOne;
    this.dialogVerButtonTwo = dialogVerButtonTwo;
    this.disableTwoFAEditText = disableTwoFAEditText;
    this.disableTwoFAErrorTextView = disableTwoFAErrorTextView;
    this.disableTwoFANote = disableTwoFANote;
    this.disableTwoFANoteSubtitle = disableTwoFANoteSubtitle;
    this.disableTwoFAPassphraseContentImg = disableTwoFAPassphraseContentImg;
    this.disableTwoFAUnderline = disableTwoFAUnderline;
    this.rldisableTwoFAPassphraseContentImg = rldisableTwoFAPassphraseContentImg;
  }

  /**
   * Returns the same object bind received, already narrowed to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFaDisableDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent, and
    // bind needs that root. A non-null parent still supplies the root's layout parameters.
    // Attaching, when requested, is done afterwards by hand with addView.
    View root = inflater.inflate(LayoutIds3.dialog_twofa_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * As in the ContactsBoard binding, id is set before each search so that a null result lets the
   * labelled break carry the failing id out of the block for the error message. Views are checked
   * in declaration order, and only the first missing one is reported.
   */
  @NonNull
  public static TwoFaDisableDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.createPassphraseProgress;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that has this id but a different class fails here with
      // ClassCastException rather than reaching the null check.
      ProgressBar createPassphraseProgress = ViewBindings.findChildViewById(rootView, id);
      if (createPassphraseProgress == null) {
        break missingId;
      }

      id = ResourceIds.dialog_button_vertical;
      LinearLayout dialogButtonVertical = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonVertical == null) {
        break missingId;
      }

      id = ResourceIds.dialog_parent;
      LinearLayout dialogParent = ViewBindings.findChildViewById(rootView, id);
      if (dialogParent == null) {
        break missingId;
      }

      id = ResourceIds.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = ResourceIds.dialog_ver_button_one;
      Button dialogVerButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerButtonOne == null) {
        break missingId;
      }

      id = ResourceIds.dialog_ver_button_two;
      Button dialogVerButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerButtonTwo == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFAEditText;
      EditText disableTwoFAEditText = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFAEditText == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFAErrorTextView;
      TextView disableTwoFAErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFAErrorTextView == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFANote;
      TextView disableTwoFANote = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFANote == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFANoteSubtitle;
      TextView disableTwoFANoteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFANoteSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFAPassphraseContentImg;
      ShapeFontButton disableTwoFAPassphraseContentImg = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFAPassphraseContentImg == null) {
        break missingId;
      }

      id = ResourceIds.disableTwoFAUnderline;
      // This one is declared as a plain View, so a view of any class with this id is accepted.
      View disableTwoFAUnderline = ViewBindings.findChildViewById(rootView, id);
      if (disableTwoFAUnderline == null) {
        break missingId;
      }

      id = ResourceIds.rldisableTwoFAPassphraseContentImg;
      RelativeLayout rldisableTwoFAPassphraseContentImg = ViewBindings.findChildViewById(rootView, id);
      if (rldisableTwoFAPassphraseContentImg == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or this cast throws after all thirteen children
      // were found.
      return new TwoFaDisableDialogBinding((FrameLayout) rootView, createPassphraseProgress,
          dialogButtonVertical, dialogParent, dialogTitle, dialogVerButtonOne, dialogVerButtonTwo,
          disableTwoFAEditText, disableTwoFAErrorTextView, disableTwoFANote, disableTwoFANoteSubtitle,
          disableTwoFAPassphraseContentImg, disableTwoFAUnderline, rldisableTwoFAPassphraseContentImg);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not among the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the views of the refer-and-earn screen layout in typed, non-null fields so callers need no
 * lookups of their own. A caller uses inflate, which builds the view tree and hands it to bind, or
 * calls bind on a tree it already has. bind resolves every child in a fixed order and either
 * builds the binding or throws, so an instance always holds every field. The three included
 * sub-layouts are exposed as their own binding objects rather than as plain views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentReferAndEarnBonusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView enterCode;

  @NonNull
  public final TextView headingTv;

  /**
   * The included heading layout is held as its own binding object, so its children are reached
   * through this field rather than directly.
   */
  @NonNull
  public final HeadingBinding includeLayout;

  @NonNull
  public final TextView inviteByFriends;

  @NonNull
  public final LinearLayout inviteFriendsContainer;

  @NonNull
  public final TextView inviteFriendsTv;

  /**
   * Nested binding for the included no-internet layout, built by LayoutNoInternetBinding.bind
   * inside bind.
   */
  @NonNull
  public final LayoutNoInternetBinding layoutNoInternet;

  /**
   * Nested binding for the included referral layout, built by ReferralContainerBinding.bind inside
   * bind.
   */
  @NonNull
  public final ReferralContainerBinding referralContainer;

  @NonNull
  public final LinearLayout shareInviteContainer;

  @NonNull
  public final ShapeFontButton shareToFacebook;

  @NonNull
  public final ShapeFontButton shareToMessage;

  @NonNull
  public final ShapeFontButton shareToOtherApps;

  @NonNull
  public final ShapeFontButton shareToWhatsApp;

  @NonNull
  public final TextView termsAndConditionsTv;

  /**
   * Only stores the references it receives and checks nothing, so callers normally reach it
   * through bind, which has already resolved every view.
   */
  public FragmentReferAndEarnBonusBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView enterCode, @NonNull TextView headingTv,
      @NonNull HeadingBinding includeLayout, @NonNull TextView inviteByFriends,
      @NonNull LinearLayout inviteFriendsContainer, @NonNull TextView inviteFriendsTv,
      @NonNull LayoutNoInternetBinding layoutNoInternet,
      @NonNull ReferralContainerBinding referralContainer,
      @NonNull LinearLayout shareInviteContainer, @NonNull ShapeFontButton shareToFacebook,
      @NonNull ShapeFontButton shareToMessage, @NonNull ShapeFontButton shareToOtherApps,
      @NonNull ShapeFontButton shareToWhatsApp, @NonNull TextView termsAndConditionsTv) {
    this.rootView = rootView;
    this.enterCode = enterCode;
    this.headingTv = headingTv;
    this.includeLayout = includeLayout;
    this.inviteByFriends = inviteByFriends;
    this.inviteFriendsContainer = inviteFriendsContainer;
    this.inviteFriendsTv = inviteFriendsTv;
    this.layoutNoInternet = layoutNoInternet;
    this.referralContainer = referralContainer;
    this.shareInviteContainer = shareInviteContainer;
    this.shareToFacebook = shareToFacebook;
    this.shareToMessage = shareToMessage;
    this.shareToOtherApps = shareToOtherApps;
    this.shareToWhatsApp = shareToWhatsApp;
    this.termsAndConditionsTv = termsAndConditionsTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and passed in, which is the top of the
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentReferAndEarnBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it, but attaching is
    // left to the step below so that bind always gets the root itself.
    View root = inflater.inflate(LayoutIds3.frag_refer_and_earn_bonus, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferAndEarnBonusBinding bind(@NonNull View rootView) {
    // Each lookup sets id just before it searches, so after a break id holds the first ID that was
    // not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below without
    // nesting thirteen conditions.
    missingId: {
      id = ResourceIds.enter_code;
      TextView enterCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterCode == null) {
        break missingId;
      }

      id = ResourceIds.heading_tv;
      TextView headingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      // The included layouts are first found as plain views and then passed to their own binding's
      // bind, which may itself throw if the included layout lacks a required child.
      id = ResourceIds.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      HeadingBinding includeLayout = HeadingBinding.bind(include);

      id = ResourceIds.invite_by_friends;
      TextView inviteByFriends = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteByFriends == null) {
        break missingId;
      }

      id = ResourceIds.invite_friends_container;
      LinearLayout inviteFriendsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsContainer == null) {
        break missingId;
      }

      id = ResourceIds.invite_friends_tv;
      TextView inviteFriendsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsTv == null) {
        break missingId;
      }

      id = ResourceIds.layout_no_internet;
      View layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }
      LayoutNoInternetBinding binding_layoutNoInternet = LayoutNoInternetBinding.bind(layoutNoInternet);

      id = ResourceIds.referral_container;
      View referralContainer = ViewBindings.findChildViewById(rootView, id);
      if (referralContainer == null) {
        break missingId;
      }
      ReferralContainerBinding binding_referralContainer = ReferralContainerBinding.bind(referralContainer);

      id = ResourceIds.share_invite_container;
      LinearLayout shareInviteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareInviteContainer == null) {
        break missingId;
      }

      id = ResourceIds.shareToFacebook;
      ShapeFontButton shareToFacebook = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (shareToFacebook == null) {
        break missingId;
      }

      id = ResourceIds.shareToMessage;
      ShapeFontButton shareToMessage = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (shareToMessage == null) {
        break missingId;
      }

      id = ResourceIds.shareToOtherApps;
      ShapeFontButton shareToOtherApps = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (shareToOtherApps == null) {
        break missingId;
      }

      id = ResourceIds.shareToWhatsApp;
      ShapeFontButton shareToWhatsApp = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (shareToWhatsApp == null) {
        break missingId;
      }

      id = ResourceIds.terms_and_conditions_tv;
      TextView termsAndConditionsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of any other type fails with a
      // ClassCastException even when every child was found.
      return new FragmentReferAndEarnBonusBinding((RelativeLayout) rootView, enterCode, headingTv,
          includeLayout, inviteByFriends, inviteFriendsContainer, inviteFriendsTv,
          binding_layoutNoInternet, binding_referralContainer, shareInviteContainer,
          shareToFacebook, shareToMessage, shareToOtherApps, shareToWhatsApp,
          termsAndConditionsTv);
    }
    // This is reached only through a break; for example, if heading_tv is absent, id still holds
    // ResourceIds.heading_tv, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

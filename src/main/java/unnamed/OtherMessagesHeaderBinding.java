package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The view binding for view: R.layout.other_messages_view_header.
 */
public final class OtherMessagesHeaderBinding implements ViewBinding {
    @NonNull
    public final ShapeFontButton cabContactProfileShapefontbutton;
    @NonNull
    public final RelativeLayout classTypeParent;
    @NonNull
    public final TextView dateTime;
    @NonNull
    public final AMTextView descriptionView;
    @NonNull
    public final LinearLayout llView;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout profilePic;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout rootView;

    public OtherMessagesHeaderBinding(@NonNull LinearLayout viewRoot, @NonNull ShapeFontButton cabContactProfileShapefontbutton, @NonNull RelativeLayout classTypeParent, @NonNull TextView dateTime, @NonNull AMTextView descriptionView, @NonNull LinearLayout llView, @NonNull LinearLayout root, @NonNull FrameLayout profilePic, @NonNull TextView titleView) {
        this.rootView = viewRoot;
        this.cabContactProfileShapefontbutton = cabContactProfileShapefontbutton;
        this.classTypeParent = classTypeParent;
        this.dateTime = dateTime;
        this.descriptionView = descriptionView;
        this.llView = llView;
        this.root = root;
        this.profilePic = profilePic;
        this.titleView = titleView;
    }

    /**
     * Inflates the view binding with the given inflater. This inflater's context is used for
     * inflating the layout.
     * @param inflater the inflater to use to inflate the visual elements.
     * @param parent the {@code ViewGroup} to be the parent.
     * @param attachParent set to {@code true} to immediately attach the inflated layout to the {@code parent}.
     * @return the inflated view binding.
     */
    @NonNull
    public static OtherMessagesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        // Inflates without attaching so bind receives the layout's own root rather than parent.
        // When attachParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutIds3.other_messages_view_header, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return OtherMessagesHeaderBinding.bind(root);
    }

    /**
     * Binds the visual elements found within the layout file into a view binding object.
     * @param viewRoot the root {@link View} object in the layout's view hierarchy.
     * @return the view binding object.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static OtherMessagesHeaderBinding bind(@NonNull View viewRoot) {
        int resId;
        // resId is updated before each lookup. The chain stops at the first missing view, and the
        // exception then names that view's ID.
        resId = ResourceIds.cab_contact_profile_shapefontbutton;
        ShapeFontButton cabContactProfileShapefontbutton = (ShapeFontButton)ViewBindings.findChildViewById(viewRoot, resId);
        if (cabContactProfileShapefontbutton != null) {
            resId = ResourceIds.classTypeParent;
            RelativeLayout classTypeParent = (RelativeLayout)ViewBindings.findChildViewById(viewRoot, resId);
            if (classTypeParent != null) {
                resId = ResourceIds.date_time;
                TextView dateTime = (TextView)ViewBindings.findChildViewById(viewRoot, resId);
                if (dateTime != null) {
                    resId = ResourceIds.descriptionView;
                    AMTextView descriptionView = (AMTextView)ViewBindings.findChildViewById(viewRoot, resId);
                    if (descriptionView != null) {
                        resId = ResourceIds.ll_view;
                        LinearLayout llView = (LinearLayout)ViewBindings.findChildViewById(viewRoot, resId);
                        if (llView != null) {
                            // root is the layout root itself, not a looked-up child, so root and
                            // rootView refer to the same view. The cast fails if the layout root
                            // is not a LinearLayout.
                            LinearLayout root = (LinearLayout)viewRoot;
                            resId = ResourceIds.profilePic;
                            FrameLayout profilePic = (FrameLayout)ViewBindings.findChildViewById(viewRoot, resId);
                            if (profilePic != null) {
                                resId = ResourceIds.titleView;
                                TextView titleView = (TextView)ViewBindings.findChildViewById(viewRoot, resId);
                                if (titleView != null) {
                                    // Each found view is cast to its field type, so a view of
                                    // another class fails with ClassCastException.
                                    return new OtherMessagesHeaderBinding((LinearLayout)viewRoot, cabContactProfileShapefontbutton, classTypeParent, dateTime, descriptionView, llView, root, profilePic, titleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = viewRoot.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root view of the inflated layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

/*
 * Binds the views of the fragment_pf_manage layout to typed fields so callers need no repeated
 * lookups. inflate creates the view tree and hands it to bind. bind casts the root to a
 * ConstraintLayout and finds the six children by resource id. The root itself fills both rootView
 * and container. A missing child stops binding with an exception that names the id that was not
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PfManageFragmentBinding implements ViewBinding {

    @NonNull
    public final Guideline cloudGuideline;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDeletePrivateFolder;

    @NonNull
    public final TextView tvPageTitle;

    @NonNull
    public final TextView tvResetPrivateFolder;

    @NonNull
    public final ShapeFontButton viewBack;

    @NonNull
    public final View viewResetPassStroke;

    /**
     * bind passes the same root object as both rootView and container.
     */
    public PfManageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline cloudGuideline, @NonNull ConstraintLayout container, @NonNull TextView tvDeletePrivateFolder, @NonNull TextView tvPageTitle, @NonNull TextView tvResetPrivateFolder, @NonNull ShapeFontButton viewBack, @NonNull View viewResetPassStroke) {
        this.rootView = rootView;
        this.cloudGuideline = cloudGuideline;
        this.container = container;
        this.tvDeletePrivateFolder = tvDeletePrivateFolder;
        this.tvPageTitle = tvPageTitle;
        this.tvResetPrivateFolder = tvResetPrivateFolder;
        this.viewBack = viewBack;
        this.viewResetPassStroke = viewResetPassStroke;
    }

    @NonNull
    public static PfManageFragmentBinding bind(@NonNull View view) {
        View findChildViewById;
        int id = ResourceIds.cloudGuideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = ResourceIds.tvDeletePrivateFolder;
            TextView deletePrivateFolder = (TextView) ViewBindings.findChildViewById(view, id);
            if (deletePrivateFolder != null) {
                id = ResourceIds.tvPageTitle;
                TextView pageTitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (pageTitle != null) {
                    id = ResourceIds.tvResetPrivateFolder;
                    TextView resetPrivateFolder = (TextView) ViewBindings.findChildViewById(view, id);
                    if (resetPrivateFolder != null) {
                        id = ResourceIds.viewBack;
                        ShapeFontButton shapeFontButton = (ShapeFontButton) ViewBindings.findChildViewById(view, id);
                        // Because of short-circuiting, viewResetPassStroke is searched only when
                        // viewBack was found. id is reassigned inside the condition so that a miss
                        // here reports this id.
                        if (shapeFontButton != null && (findChildViewById = ViewBindings.findChildViewById(view, (id = ResourceIds.viewResetPassStroke))) != null) {
                            return new PfManageFragmentBinding(constraintLayout, guideline, constraintLayout, deletePrivateFolder, pageTitle, resetPrivateFolder, shapeFontButton, findChildViewById);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PfManageFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false lets viewGroup supply layout params without adding
        // the view. When attachToParent is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(LayoutIds3.fragment_pf_manage, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Connects LanguageSelectionFragment to its layout. It stores the header text and the two radio
 * buttons in the fragment's fields. It then sets debounced click listeners on the back button and
 * on the English and Hindi parent rows. Each listener passes the clicked view to the fragment's
 * handler. unbind clears the fields and listeners once and throws if called again.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class LanguageSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    private LanguageSelectionFragment target;

    /**
     * The three clickable views are kept only so unbind can detach their listeners; none of them
     * is stored on the fragment.
     */
    private View viewBackButton;

    private View viewEnglishParent;

    private View viewHindiParent;

    @UiThread
    public LanguageSelectionFragment_ViewBinding(final LanguageSelectionFragment target, View source) {
        this.target = target;

        View view;
        target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
        target.mEnglishRadioButton = Utils.findRequiredViewAsType(source, R.id.english_rb, "field 'mEnglishRadioButton'", RadioButton.class);
        target.mHindiRadioButton = Utils.findRequiredViewAsType(source, R.id.hindi_rb, "field 'mHindiRadioButton'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
        viewBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The handler receives the clicked view, unlike the no-argument handlers bound for
                // MainSignInFragment.
                target.onClickBackArrow(clickedView);
            }
        });
        // The whole English row is the click target, not just its radio button, so a tap anywhere
        // on the row reaches onClickEnglishSelection.
        view = Utils.findRequiredView(source, R.id.lang_english_parent, "method 'onClickEnglishSelection'");
        viewEnglishParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickEnglishSelection(clickedView);
            }
        });
        // The Hindi row is bound the same way, to onClickHindiSelection.
        view = Utils.findRequiredView(source, R.id.lang_hindi_parent, "method 'onClickHindiSelection'");
        viewHindiParent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickHindiSelection(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageSelectionFragment target = this.target;
        // Guards against a second unbind; the fields have already been nulled by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mHeaderText = null;
        target.mEnglishRadioButton = null;
        target.mHindiRadioButton = null;

        // Detaching listeners breaks the path from the views back to the fragment.
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
        viewEnglishParent.setOnClickListener(null);
        viewEnglishParent = null;
        viewHindiParent.setOnClickListener(null);
        viewHindiParent = null;
    }
}

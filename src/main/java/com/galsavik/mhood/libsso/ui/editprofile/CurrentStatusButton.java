/*
 * Compound view that inflates its own layout as a child and shows a status icon with an optional
 * label for one of four modes. The constructor loads the two animations, then calls setMode with
 * UNVERIFIED, so the icon, label and mode are set before first use. Every setMode call plays the
 * scale animation on the whole view, then picks the icon and label for the mode.
 */
package com.galsavik.mhood.libsso.ui.editprofile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsavik.mhood.libsso.R;

public class CurrentStatusButton extends LinearLayout {

	public enum Mode {
		UNVERIFIED, UPDATE_SUCCESS, VERIFIED, REMOVE
	}

	private LinearLayout container;
	private ImageView icon;
	private TextView label;

	private Animation scaleAnim;
	private Animation alphaAnim;
	private Mode mode;

	public CurrentStatusButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		container = (LinearLayout) inflater.inflate(
				R.layout.sso_current_status_button, this, true);

		icon = (ImageView) container.findViewById(R.id.button_imgv);
		label = (TextView) container.findViewById(R.id.button_txt);

		scaleAnim = AnimationUtils.loadAnimation(context,
				R.anim.sso_edit_profile_scale_anim);

		alphaAnim = AnimationUtils.loadAnimation(context,
				R.anim.sso_edit_profile_alpha_anim);

		setMode(Mode.UNVERIFIED);
	}

	/**
	 * A null mode matches no branch: the animation still plays, but the icon, the label and the
	 * value getMode returns stay as they were. REMOVE only hides the label and leaves its text
	 * unchanged.
	 */
	public void setMode(Mode mode) {

		startAnimation(scaleAnim);
		
		if (mode == Mode.UNVERIFIED) {
			this.mode = Mode.UNVERIFIED;
			icon.setImageResource(R.drawable.sso_verify);
			label.setText(getContext().getString(R.string.sso_unverified_string));
			label.setVisibility(View.VISIBLE);

		} else if (mode == Mode.UPDATE_SUCCESS) {
			this.mode = Mode.UPDATE_SUCCESS;
			icon.setImageResource(R.drawable.sso_verify);
			label.setText(getContext().getString(R.string.sso_updated_string));
			label.setVisibility(View.VISIBLE);

		} else if (mode == Mode.VERIFIED) {
			this.mode = Mode.VERIFIED;
			icon.setImageResource(R.drawable.sso_verified);
			label.setText(getContext().getString(R.string.sso_verified_string));
			label.setAnimation(scaleAnim);
			label.setAnimation(alphaAnim);
			// The label stays hidden until UNVERIFIED or UPDATE_SUCCESS is set again.
			label.setVisibility(View.GONE);

		} else if (mode == Mode.REMOVE) {
			this.mode = Mode.REMOVE;
			icon.setImageResource(R.drawable.sso_remove);
			label.setVisibility(View.GONE);
		}
	}

	public Mode getMode() {
		return mode;
	}
}

package com.galsavik.mhood.libsso.widget;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: its id, title and icon.
 */
public class ActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	/** A sticky item leaves the popup open when picked; these items never are. */
	public boolean isSticky() {
		return false;
	}
}

/*
 * Builds a two-item quick-action menu anchored on the tapped view: gallery with action id 0 and
 * camera with action id 1, each with a decoded icon and a string label. Picking an item starts the
 * fragment's gallery or camera flow, whose result returns to the fragment's onActivityResult.
 * PhotoClickListener or MyPortalListener runs this on the UI thread once their network checks
 * pass.
 */
package com.galsavik.mhood.libsso.ui.fragment;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.galsavik.mhood.libsso.R;
import com.galsavik.mhood.libsso.widget.ActionItem;
import com.galsavik.mhood.libsso.widget.QuickAction;

final class PhotoActionMenuTask implements Runnable {

	private View anchorView;
	final MyAccountFragment fragment;

	PhotoActionMenuTask(MyAccountFragment fragment,
			View anchorView) {
		this.fragment = fragment;
		this.anchorView = anchorView;
	}

	public final void run() {
		QuickAction action = new QuickAction(fragment.getActivity(), false);
		BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(),
				BitmapFactory.decodeResource(fragment.getResources(),
						R.drawable.sso_gallery_pop_icon));
		ActionItem actionItem = new ActionItem(0,
				fragment.getString(R.string.sso_qa_gallery), drawable);
		action.addActionItem(actionItem);
		BitmapDrawable drawable2 = new BitmapDrawable(fragment.getResources(),
				BitmapFactory.decodeResource(fragment.getResources(),
						R.drawable.sso_camera_pop_icon));
		ActionItem actionItem2 = new ActionItem(1,
				fragment.getString(R.string.sso_qa_camera), drawable2);
		action.addActionItem(actionItem2);
		action.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public final void onQuickActionClick(QuickAction quickAction,
					int position, int actionId) {
				// Switches on the ids given to each ActionItem, not on the list position, so the
				// mapping holds if the item order changes.
				switch (actionId) {
				case 0: // gallery.
					fragment.chooseBrowseSDCardAndUploadPhotoFromServer();
					break;
				case 1: // camera
					fragment.chooseCameraAndUploadPhotoFromServer();
					break;
				default:

				}
			}
		});
		action.sendDismissNotification(69);
		action.show(anchorView);
		// Enables the photo again, which PhotoClickListener disabled on tap, so it can be tapped
		// once the menu is up.
		fragment.photo.setEnabled(true);
	}
}

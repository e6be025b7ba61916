package com.galsavik.mhood.libcommon.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import com.galsavik.mhood.libcommon.R;
import com.galsavik.mhood.libcommon.ui.dialog.JioProgressDialog;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogFragmentExt;
import com.galsavik.mhood.libcommon.ui.dialog.SimpleDialogListener;

import java.util.HashMap;

/**
 * Base of the sign-in screens: the action bar with an optional menu and a back arrow, a handler
 * whose messages reach {@link #processCustomMessage}, whether the screen is in the foreground, and
 * one progress dialog at a time that reports {@link #onDialogTimedOut} if still shown after a
 * minute. Dialogs shown without a listener report their buttons to the screen.
 */
public abstract class BaseActivityActionBar extends Activity implements SimpleDialogListener {
    private static final long PROGRESS_TIMEOUT_MS = 60000L;
    private static final int RIGHT_BUTTON_ID = 0x5e1f;

    /** Message that closes the progress dialog; the screen's own messages go to processCustomMessage. */
    public static final int MSG_DISMISS_WORKING = 1000;
    /** Request code of the dialog telling that the server could not be reached. */
    public static final int MSG_TIME_OUT = 999;

    public boolean mIsRunning;

    protected final Handler mActivityHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_WORKING) {
                dismissProgressDialog(getFragmentManager());
            } else {
                processCustomMessage(msg);
            }
        }
    };

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private String rightButtonText;
    private boolean menuHidden;
    private Runnable pendingTimeout;

    /**
     * Menu resource shown in the action bar, -1 for none.
     */
    public abstract int getActionBarMenuId();

    /**
     * The action bar items by menu item id, whose enabled state is applied whenever the menu is
     * shown; null for none.
     */
    public abstract HashMap<Integer, JioMenuItem> getMenuItems();

    public void processCustomMessage(Message msg) {
    }

    public void onDialogTimedOut(int dialogId) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        mIsRunning = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        cancelTimeout();
        mActivityHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows text as a button at the right of the action bar; pressing it closes the screen.
     */
    public void setRightButtonText(String text) {
        rightButtonText = text;
        invalidateOptionsMenu();
    }

    /** Takes away the back arrow of the action bar, or gives it back. */
    public void setHomeDisabled(boolean disabled) {
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(!disabled);
            getActionBar().setHomeButtonEnabled(!disabled);
        }
    }

    /** Hides the action bar menu, or shows it again. */
    public void hideActionBarMenu(boolean hide) {
        menuHidden = hide;
        invalidateOptionsMenu();
    }

    /** Applies the current enabled state of the menu items. */
    public void refreshMenuItems() {
        invalidateOptionsMenu();
    }

    /** Closes the progress dialog and tells the user the server could not be reached. */
    public void showTimeoutError(String title, String message) {
        dismissProgressDialog(getFragmentManager());
        if (mIsRunning) {
            SimpleDialogFragmentExt.createBuilder(this, getFragmentManager())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButtonText(android.R.string.ok)
                    .setRequestCode(MSG_TIME_OUT)
                    .show();
        }
    }

    public void showTimeoutError() {
        showTimeoutError(getString(R.string.sso_title_connection_error),
                getString(R.string.sso_unable_to_reach_server));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuHidden) {
            return false;
        }
        int menuId = getActionBarMenuId();
        if (menuId != -1) {
            getMenuInflater().inflate(menuId, menu);
        }
        if (rightButtonText != null) {
            menu.add(Menu.NONE, RIGHT_BUTTON_ID, Menu.NONE, rightButtonText)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return menuId != -1 || rightButtonText != null || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        HashMap<Integer, JioMenuItem> items = getMenuItems();
        if (items != null) {
            for (JioMenuItem item : items.values()) {
                MenuItem menuItem = menu.findItem(item.id);
                if (menuItem != null) {
                    menuItem.setEnabled(item.enabled);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == RIGHT_BUTTON_ID) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressDialog(final int dialogId, Context context, FragmentManager fragmentManager,
            String title, String message, boolean cancelable) {
        cancelTimeout();
        JioProgressDialog.showProgressDialog(context, fragmentManager, title, message, cancelable);
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                pendingTimeout = null;
                onDialogTimedOut(dialogId);
            }
        };
        timeoutHandler.postDelayed(pendingTimeout, PROGRESS_TIMEOUT_MS);
    }

    public void dismissProgressDialog(FragmentManager fragmentManager) {
        cancelTimeout();
        JioProgressDialog.dismissProgressDialog(fragmentManager);
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    @Override
    public void onCancelled(int requestCode) {
    }

    private void cancelTimeout() {
        if (pendingTimeout != null) {
            timeoutHandler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }
    }

    /**
     * One action bar item: its menu id, icon and title resources (-1 for none), the intent it
     * starts, and whether it can be pressed.
     */
    public static class JioMenuItem {
        final int id;
        final int iconResId;
        final int titleResId;
        final Intent intent;
        boolean enabled = true;

        public JioMenuItem(int id, int iconResId, int titleResId, Intent intent) {
            this.id = id;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.intent = intent;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}

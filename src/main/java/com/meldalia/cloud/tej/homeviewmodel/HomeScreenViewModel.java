/*
 * Holds the home screen's loading and selection-mode flags, both starting false, in a ViewModel so
 * they survive configuration changes such as rotation.
 */
package com.meldalia.cloud.tej.homeviewmodel;

import androidx.lifecycle.ViewModel;

public class HomeScreenViewModel extends ViewModel {
    private boolean loading = false, selectionMode = false;

    public boolean getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

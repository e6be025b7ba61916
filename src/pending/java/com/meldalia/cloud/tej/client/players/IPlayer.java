/*
 * Abstract fragment that every file player extends. Subclasses supply the player view, fullscreen
 * switching and the play, show, stop, update, change and release operations. The base class caches
 * the host activity in onCreate and tracks whether the fragment is resumed. Leaving the resumed
 * state clears that flag and then calls stopPlayback, so every player stops when it is paused.
 */
package com.meldalia.cloud.tej.client.players;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallelia.jio.jiosdk.system.IFile;

import unnamed.FileChangeCallback;

public abstract class IPlayer extends Fragment {

    public enum ChangeType {
        MOVE, RENAME, REMOVE
    }

    abstract public View getPlayerView();

    abstract public void setFullscreen(boolean config);

    /**
     * Set from getActivity in onCreate, so it is null before then.
     */
    public Activity activity;
    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;

    public IFile file = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is cleared before stopPlayback runs, so a subclass checking resumed during the
        // stop already sees false.
        resumed = false;
        stopPlayback();
    }


    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    abstract public void playFile(IFile iFile);

    abstract public void showFile(IFile iFile);

    abstract public void stopPlayback();

    abstract public void updateFile(IFile iFile);

    abstract public void changeFile(IFile iFile, FileChangeCallback callback);

    abstract public void releasePlayer();
}

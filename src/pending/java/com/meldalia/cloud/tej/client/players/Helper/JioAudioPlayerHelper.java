/*
 * Drives audio playback in a background service from the UI side and mirrors its status. Commands
 * such as start, toggle, seek, next, previous and stop are sent as Intents with an action string
 * through the application context. startPlayback and togglePlayback also pass a result receiver
 * that delivers Bundles back into handleServiceResult. That dispatcher reads an integer action
 * code, updates the shared fields (player state, current and active file, duration, error code,
 * playlist) that the query methods read, and passes the event on to registered PlaybackListeners
 * and one PlayingListener. All callers share the single instance from getInstance.
 */
package com.meldalia.cloud.tej.client.players.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import android.view.View;

import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver;
import com.vallelia.jio.jiosdk.util.FileFilterTypeList;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.board.detail.BoardDetailFragment;
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity;
import com.meldalia.cloud.tej.client.app.BaseActivity;
import com.meldalia.cloud.tej.client.frag.bean.IFile;
import com.meldalia.cloud.tej.client.services.audio.JioAudioPlayerService;
import com.meldalia.cloud.tej.common.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jio.cloud.drive.R;

import unnamed.LanguageSetter;
import unnamed.SessionManager;

public class JioAudioPlayerHelper {
    /**
     * Created lazily by getInstance and never replaced, so every caller sees the same state and
     * listener list.
     */
    private static JioAudioPlayerHelper instance;
    /**
     * Holds the file the service last reported under code 101. isSameFolder and isCurrentFile
     * compare against it, and a failure or reset clears it.
     */
    private IFile currentFile;
    private int duration;
    private int errorCode;
    /**
     * Notified in registration order on every dispatched event. It starts empty, so events that
     * arrive before any addListener reach no one.
     */
    private ArrayList<JioAudioPlayerHelper.PlaybackListener> listeners;
    /**
     * Stays null until the service answers with code 104, and resetState sets it back to null, so
     * callers of getPlaylist must handle null.
     */
    private ArrayList<IFile> playlist;
    /**
     * A single extra listener, told only when code 5 reports playback. resetState drops it, so it
     * must be set again after a stop.
     */
    private JioAudioPlayerHelper.PlayingListener playingListener;
    /**
     * Updated by the code 4 and code 5 results. It is separate from currentFile, which only code
     * 101 sets.
     */
    private IFile activeMedia;
    private boolean inSearchMode;
    private boolean isAudioFixed;
    /**
     * Local mirror of the service's state. startPlayback sets PREPARING at once, before the
     * service confirms, and later results move it on.
     */
    private PLAYER_STATE playerState;

    private JioAudioPlayerHelper() {
        this.listeners = new ArrayList<>();
        this.inSearchMode = false;
        this.isAudioFixed = false;
        this.playerState = PLAYER_STATE.STOP;
        JioResultReceiver receiver = new JioResultReceiver(new Handler());
        receiver.setReceiver(new JioResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                JioAudioPlayerHelper.this.handleServiceResult(resultData);
            }
        });
    }

    public boolean isInSearchMode() {
        return this.inSearchMode;
    }

    public boolean isAudioFixed() {
        return this.isAudioFixed;
    }

    /**
     * Begins playback of either an explicit search playlist or a whole folder. A non-null
     * searchPlaylist picks the search action; otherwise parentKey names the folder to play. The
     * receiver created here routes the service's replies into handleServiceResult.
     */
    public void startPlayback(String parentKey, FileFilterTypeList.QUERY_SORT_LIST sortType, ArrayList<String> searchPlaylist, IFile currentItem, boolean searchMode, Context context) {
        // True only for the exact key "audiofiles_fixed". A null parentKey gives false rather than
        // throwing, because equals is called on the literal.
        this.isAudioFixed = "audiofiles_fixed".equals(parentKey);
        // The state changes before the Intent is sent, so isPreparing and isPlaybackInProgress
        // report true right away, even if the service never answers.
        this.playerState = PLAYER_STATE.PREPARING;
        this.inSearchMode = searchMode;
        JioResultReceiver receiver = new JioResultReceiver(new Handler());
        receiver.setReceiver(new JioResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                JioAudioPlayerHelper.this.handleServiceResult(resultData);
            }
        });
        Intent intent;
        if (searchPlaylist != null) {
            intent = new Intent();
            intent.setAction("com.meldalia.cloud.tej.ACTION_PLAY_FROM_SEARCH");
            intent.setClass(context, JioAudioPlayerService.class);
            intent.putStringArrayListExtra("com.meldalia.cloud.tej.AUDIO_PLAYLIST", searchPlaylist);
            intent.putExtra("AUDIOSERVICE_RECEIVER", receiver);
            // sortType is turned into a string here, so this branch throws a NullPointerException
            // if sortType is null.
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE", sortType.toString());
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", currentItem);
            startService2(intent);
        } else {
            intent = new Intent();
            intent.setAction("com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER");
            intent.setClass(context, JioAudioPlayerService.class);
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY", parentKey);
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE", sortType);
            intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", currentItem);
            intent.putExtra("AUDIOSERVICE_RECEIVER", receiver);
            startService2(intent);
        }

    }

    /**
     * Every command goes through the application context, so sending one does not need a live
     * activity.
     */
    private void startService2(Intent intent) {
        App.getAppContext().startService(intent);
    }

    /**
     * Counts PLAYING, PAUSE, COMPLETED and ERROR as active, but not PREPARING or STOP, and returns
     * false in search mode whatever the state. Example: right after startPlayback with searchMode
     * false the state is PREPARING, so this returns false until a result sets PLAYING.
     */
    public boolean isPlaybackActive() {
        return !this.inSearchMode && (this.playerState.equals(PLAYER_STATE.PLAYING) || this.playerState.equals(PLAYER_STATE.COMPLETED) || this.playerState.equals(PLAYER_STATE.PAUSE) || this.playerState.equals(PLAYER_STATE.ERROR));
    }

    /**
     * Same as isPlaybackActive but also true while PREPARING, so it turns true as soon as
     * startPlayback runs with searchMode false.
     */
    public boolean isPlaybackInProgress() {
        return !this.inSearchMode && (this.playerState.equals(PLAYER_STATE.PLAYING) || this.playerState.equals(PLAYER_STATE.COMPLETED) || this.playerState.equals(PLAYER_STATE.PAUSE) || this.playerState.equals(PLAYER_STATE.PREPARING) || this.playerState.equals(PLAYER_STATE.ERROR));
    }

    /**
     * Sends the next-file command without a receiver and records a playback event for the current
     * screen on each call, whether or not the service moves on.
     */
    public void playNext() {
        Intent intent = new Intent();
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        intent.setAction("MOVE_TO_NEXT_FILE");
        startService2(intent);
        LanguageSetter.trackPlayback(App.getAppContext(), "AUDIO", BaseActivity.mScreenLocation);
    }

    public void playPrevious() {
        Intent intent = new Intent();
        intent.setAction("MOVE_TO_PREVIOUS_FILE");
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        startService2(intent);
        LanguageSetter.trackPlayback(App.getAppContext(), "AUDIO", BaseActivity.mScreenLocation);
    }

    public List<IFile> getPlaylist() {
        return this.playlist;
    }

    /**
     * Only sends the command; playerState and activeMedia change only when a later result arrives.
     */
    public void seekTo(int progress, IFile file) {
        Intent intent = new Intent();
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        intent.setAction("SEEK_TO");
        intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", file);
        intent.putExtra("progress", progress);
        startService2(intent);
    }

    public boolean isPreparing() {
        return this.playerState.equals(PLAYER_STATE.PREPARING);
    }

    public void notifyFileDeleted(String fileId) {
        Intent intent = new Intent();
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        intent.setAction("FILE_DELETED");
        intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", fileId);
        startService2(intent);
    }

    public void notifyParentUpdated(String fileId, String parentKey) {
        Intent intent = new Intent();
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        intent.setAction("FILE_PARENT_UPDATED");
        intent.putExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM", fileId);
        intent.putExtra("AUDIO_CURRENT_ITEM_PARENT", parentKey);
        startService2(intent);
    }

    /**
     * Lazily creates the instance on the first call; later calls return the same object.
     */
    public static JioAudioPlayerHelper getInstance() {
        if (instance == null) {
            instance = new JioAudioPlayerHelper();
        }

        return instance;
    }

    /**
     * Returns false when nothing is current. Otherwise it calls equals on the argument's parent
     * key, so file and its parent key must be non-null.
     */
    public boolean isSameFolder(IFile file) {
        return this.currentFile != null && file.getParentKey().equals(this.currentFile.getParentKey());
    }

    /**
     * Matches by id, not by object identity, and returns false when no file is current.
     */
    public boolean isCurrentFile(IFile file) {
        return this.currentFile != null && this.currentFile.getId().equals(file.getId());
    }

    public boolean isPlaying() {
        return this.playerState.equals(PLAYER_STATE.PLAYING);
    }

    public boolean isPlayingOrPaused() {
        return this.playerState.equals(PLAYER_STATE.PLAYING) || this.playerState.equals(PLAYER_STATE.PAUSE);
    }

    public int getDuration() {
        return this.duration;
    }

    public IFile getActiveMedia() {
        return this.activeMedia;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    // Dispatches the player service's callbacks to the registered listeners.
    private void handleServiceResult(Bundle bundle) {
        // arg1 and arg2 mean different things per code: for example, code 5 takes arg2 as the
        // duration and code 4 passes both to onProgress.
        int action = bundle.getInt("MEDIA_PLAYER_ACTION", 0);
        int arg1 = bundle.getInt("arg1", 0);
        int arg2 = bundle.getInt("arg2", 0);
        Serializable error = bundle.getSerializable("ERROR");
        // Codes not listed here, including the 0 default for a missing MEDIA_PLAYER_ACTION, change
        // nothing and notify no one.
        switch(action) {
            case 1:
                // Only this code stores errorCode, and the player state is left unchanged.
                this.errorCode = arg1;
                this.notifyError(arg1, arg2, bundle.getString("ERROR"));
                break;
            case 2:
                this.notifyBufferingUpdate(arg1);
                break;
            case 3:
                IFile preparingFile = (IFile)bundle.getParcelable("mActiveMedia");
                this.playerState = PLAYER_STATE.PREPARING;
                this.notifyPreparing(preparingFile);
                break;
            case 4:
                this.notifyProgress(arg1, arg2);
                this.activeMedia = (IFile)bundle.getParcelable("mActiveMedia");
                // Playback is tracked only when arg2 is above 0; see logPlayback.
                this.logPlayback(arg2);
                break;
            case 5:
                this.playerState = PLAYER_STATE.PLAYING;
                this.activeMedia = (IFile)bundle.getParcelable("mActiveMedia");
                // Listeners are told before duration is updated, so a getDuration call from inside
                // onPlaybackStarted still returns the previous value. arg2 becomes the new
                // duration just after.
                this.notifyPlaying(arg1, arg2, this.activeMedia);
                if (this.playingListener != null) {
                    this.playingListener.onPlaying();
                }

                this.duration = arg2;
                break;
            case 6:
                this.playerState = PLAYER_STATE.PAUSE;
                this.notifyPaused(arg1, arg2, bundle.getString("ERROR"));
                break;
            case 7:
                this.playerState = PLAYER_STATE.COMPLETED;
                this.notifyCompleted(arg1, arg2, bundle.getString("ERROR"));
                break;
            case 8:
                this.playerState = PLAYER_STATE.STOP;
                // resetState sets STOP again and also clears the files, playlist, duration, error
                // code, PlayingListener and search mode, without notifying listeners.
                this.resetState();
                break;
            case 10:
                this.playerState = PLAYER_STATE.STOP;
                // Unlike code 8, this keeps currentFile, activeMedia and the other fields, and it
                // notifies listeners through onStopped.
                this.notifyStopped();
                break;
            case 99:
                this.playerState = PLAYER_STATE.ERROR;
                // notifyFailed also clears currentFile, so isCurrentFile and isSameFolder return
                // false afterwards.
                this.notifyFailed(error);
                break;
            case 101:
                // The only place the service's reply sets currentFile.
                this.currentFile = (IFile)bundle.getParcelable("mActiveMedia");
                break;
            case 102:
                boolean state = bundle.getBoolean("State", false);
                this.notifyStateChanged(state);
                break;
            case 104:
                // Replaces the whole playlist reference, and no listener is told.
                this.playlist = bundle.getParcelableArrayList("GET_PLAYLIST");
        }

    }

    private void notifyPreparing(IFile file) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onPreparing(file);
        }

    }

    private void notifyStateChanged(boolean state) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onStateChanged(state);
        }

    }

    private void notifyFailed(Object error) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onFailed(error);
        }

        this.currentFile = null;
    }

    private void notifyCompleted(int arg1, int arg2, String message) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onError(arg1, arg2, message);
        }

    }

    private void notifyStopped() {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onStopped();
        }

    }

    private void notifyPaused(int arg1, int arg2, String message) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onPaused(arg1, arg2, message);
        }

    }

    private void notifyPlaying(int arg1, int arg2, IFile file) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onPlaybackStarted(arg1, arg2, file);
        }

    }

    private void notifyProgress(int arg1, int arg2) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onProgress(arg1, arg2);
        }

    }

    private void notifyBufferingUpdate(int percent) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onBufferingUpdate(percent);
        }

    }

    private void notifyError(int arg1, int arg2, String message) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onCompleted(arg1, arg2, message);
        }

    }

    /**
     * Sends the stop command only when the mirrored state is not STOP, but clears local state
     * either way. So after stop(), isPlaying is false at once, before the service reacts.
     */
    public void stop() {
        if (this.playerState != PLAYER_STATE.STOP) {
            Intent intent = new Intent();
            intent.setAction("com.meldalia.cloud.tej.STOP_PLAYBACK");
            intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
            startService2(intent);
        }

        this.resetState();
    }

    /**
     * Brings fields back to their starting values but keeps the listener list. isAudioFixed is not
     * touched, so it keeps its value from the last startPlayback.
     */
    private void resetState() {
        this.activeMedia = null;
        this.currentFile = null;
        this.errorCode = 0;
        this.duration = 0;
        this.playlist = null;
        this.playerState = PLAYER_STATE.STOP;
        this.playingListener = null;
        this.inSearchMode = false;
    }

    /**
     * Hands the file and a fresh receiver to the service. Its replies go through
     * handleToggleResult, which passes them unchanged to handleServiceResult, so toggling updates
     * state by the same codes as startPlayback.
     */
    public void togglePlayback(IFile file) {
        JioResultReceiver receiver = new JioResultReceiver(new Handler());
        receiver.setReceiver(new JioResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                JioAudioPlayerHelper.this.handleToggleResult(resultData);
            }
        });
        Intent intent = new Intent();
        intent.setAction("com.meldalia.cloud.tej.TOGGLE_PLAYBACK");
        intent.setClass(App.getAppContext(), JioAudioPlayerService.class);
        intent.putExtra("AUDIOSERVICE_RECEIVER", receiver);
        intent.putExtra("mItem", file);
        startService2(intent);
    }

    private void handleToggleResult(Bundle bundle) {
        this.handleServiceResult(bundle);
    }

    public void openAudioViewer(Activity activity, IFile file, View view) {
        SessionManager.getInstance().getFileViewer().openFile(activity, file, true, false, view, true, false);
    }

    /**
     * For a null file it only shows a generic error message. Otherwise it opens
     * BoardInterMediateActivity with the file and an audio filter, asks for a result under request
     * code 104, and animates view as a shared element named by the file's board key.
     */
    public void openBoardAudio(Activity activity, JioBoardFile file, View view) {
        if (file != null) {
            Intent intent = new Intent(activity, BoardInterMediateActivity.class);
            intent.putExtra("JIOSYSTEM_FILE_OBJ", file);
            intent.putExtra("startViewPager", true);
            intent.putExtra("JIOSYSTEM_BOARD_FILTER_TYPE", BoardDetailFragment.CurrentFilterType.AUDIO.name());
            intent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.imageDetailsFragment");
            ActivityCompat.startActivityForResult(activity, intent, 104, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, file.getBoardKey()).toBundle());
        } else {
            Util.showMessage(activity, activity.getString(R.string.something_went_wrong), -1);
        }

    }

    /**
     * The given listener always ends up last in the list, so it is notified after those already
     * registered.
     */
    public void addListener(JioAudioPlayerHelper.PlaybackListener listener) {
        for(int i = 0; i < this.listeners.size(); ++i) {
            if (this.listeners.get(i).getClass() == listener.getClass()) {
                this.listeners.remove(listener);
            }
        }

        this.listeners.add(listener);
    }

    /**
     * Does nothing on an empty list; otherwise it removes only the first entry equal to listener.
     */
    public void removeListener(JioAudioPlayerHelper.PlaybackListener listener) {
        if (this.listeners != null && this.listeners.size() > 0) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Replaces any previous PlayingListener; passing null clears it.
     */
    public void setPlayingListener(JioAudioPlayerHelper.PlayingListener listener) {
        this.playingListener = listener;
    }

    /**
     * A position of 0 or less is not recorded, so progress at the very start sends no tracking
     * event.
     */
    void logPlayback(int position) {
        if (position > 0) {
            LanguageSetter.trackPlayback(App.getAppContext(), "AUDIO", BaseActivity.mScreenLocation);
        }

    }

    public interface PlayingListener {
        void onPlaying();
    }

    public interface PlaybackListener {
        void onStopped();

        void onBufferingUpdate(int percent);

        void onProgress(int arg1, int arg2);

        void onPlaybackStarted(int arg1, int arg2, IFile file);

        void onCompleted(int arg1, int arg2, String message);

        void onPreparing(IFile file);

        void onFailed(Object error);

        void onStateChanged(boolean state);

        void onPaused(int arg1, int arg2, String message);

        void onError(int arg1, int arg2, String message);
    }

    /**
     * Only startPlayback, handleServiceResult, stop and resetState change the state. STOP is both
     * the starting state and the state after any reset.
     */
    enum PLAYER_STATE {
        STOP,
        PAUSE,
        PLAYING,
        ERROR,
        PREPARING,
        COMPLETED
    }
}

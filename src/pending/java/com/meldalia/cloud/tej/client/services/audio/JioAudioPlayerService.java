/*
 * Runs an Android media-browser service that plays a playlist of audio files with MediaPlayer,
 * keeping a foreground notification and a media session in step with playback. Start intents are
 * queued to a HandlerThread and dispatched by action in handleIntent, which loads playlists (from
 * a folder listing, a board service or a list of ids), plays, skips, seeks and stops. A file plays
 * from its offline copy or local path when possible; otherwise a playback URL is requested, and
 * the answer, matched through pendingRequests, feeds setDataSourceAndPrepare. Players move from
 * pendingPlayers to preparedPlayers in onPrepared, and startMediaPlayer selects the prepared one
 * for currentFile into mediaPlayer. The pausedByUser and pausedByFocus flags decide whether focus
 * changes, calls and headset events may restart playback, and they make shutdown defer while set.
 * Progress, state and errors go to the last ResultReceiver as bundles carrying a numeric action
 * code.
 */
package com.meldalia.cloud.tej.client.services.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.support.v4.media.MediaBrowserCompat;
import androidx.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vallelia.jio.jioboardsdk.expose.BoardSyncService;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.vallelia.jio.jiosdk.JioDriveAPI;
import com.vallelia.jio.jiosdk.exception.JioTejException;
import com.vallelia.jio.jiosdk.system.JioFile;
import com.vallelia.jio.jiosdk.util.FileFilterTypeList;
import com.meldalia.cloud.tej.App;
import com.meldalia.cloud.tej.client.app.MainActivity;
import com.meldalia.cloud.tej.client.frag.bean.IFile;
import com.meldalia.cloud.tej.client.frag.bean.UploadFile;
import com.meldalia.cloud.tej.client.manager.PermissionManager;
import com.meldalia.cloud.tej.client.model.FileType;
import com.meldalia.cloud.tej.client.receiver.NotificationActionReceiver;
import com.meldalia.cloud.tej.common.Util;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jio.cloud.drive.R;
import unnamed.ArtworkConstants;
import unnamed.ArtworkLoadTask;
import unnamed.ArtworkUrlModel;
import unnamed.AudioFileUtils;
import unnamed.AppLogger;
import unnamed.EventBus;
import androidx.core.content.ContextCompat;
import unnamed.LocalBroadcastManager;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.MediaStyleCompat;
import unnamed.PlaybackUrlRequest;
import unnamed.PlaybackUrlResult;

public class JioAudioPlayerService extends MediaBrowserServiceCompat {
    /**
     * Handed to every client by onBind; LocalBinder declares no members of its own, so binding
     * clients receive only a plain Binder.
     */
    private final IBinder binder = new JioAudioPlayerService.LocalBinder();
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private final PhoneStateListener phoneStateListener;
    /**
     * Fetched in onStartCommand; playFile, playNext and playPrevious read its call state without a
     * null check, so they rely on onStartCommand having run first.
     */
    TelephonyManager telephonyManager;
    /**
     * Last receiver supplied with an intent; every status bundle goes here, and nothing is sent
     * while it is null.
     */
    ResultReceiver resultReceiver;
    BroadcastReceiver headsetReceiver;
    private BroadcastReceiver boardChangeReceiver;
    /**
     * Set by removeFileById when the deleted current file was paused, and consumed once by
     * onPrepared, which pauses the next file straight after starting it so the deletion doesn't
     * turn a pause into playback.
     */
    boolean pausedByInterrupt;
    private String tag = JioAudioPlayerService.class.getName();
    private String parentFolderKey;
    /**
     * Both pause flags block startMediaPlayer and make isPlayerActive true; pausedByUser marks a
     * pause the user asked for (a headset unplug counts), pausedByFocus one caused by focus loss
     * or a phone call, which focus gain or the end of the call may undo.
     */
    private boolean pausedByUser;
    private boolean pausedByFocus;
    /**
     * True only while the volume is lowered by duckVolume; focus gain clears it and restores full
     * volume.
     */
    private boolean ducked;
    /**
     * File the service regards as current; mediaPlayer belongs to it once prepared, and most id
     * checks compare against it. Change it through setCurrentFile so the client hears about it.
     */
    private IFile currentFile;
    /**
     * Replaced whole by setPlaylist, appended to by later listing callbacks and pruned by the
     * delete handlers; stays null until the first list arrives.
     */
    private List<IFile> playlist;
    /**
     * Set by shutdown when called while playback is active; playNext then calls shutdown again
     * once it finds no next file or the playlist isn't ready.
     */
    private boolean stopPending;
    /**
     * When set, onPrepared resumes playback if the prepared player belongs to currentFile;
     * startPlaybackOf, switchToFile and a successful URL result set it.
     */
    private boolean startWhenPrepared;
    /**
     * Shared by startForeground, notify and cancel, so each new playback notification replaces the
     * previous one; the literal 2534 used when cancelling is the same value.
     */
    private final int notificationId = 2534;
    private PlayerHandler handler;
    private MediaSessionCompat mediaSession;
    private NotificationCompat.d notificationBuilder;
    NotificationManager notificationManager;
    /**
     * Set by markPlaylistReady; together with a non-null playlist it lets playNext move on instead
     * of just clearing the current file.
     */
    private boolean playlistReady;
    Bitmap currentArtwork;
    private Bitmap defaultArtwork;
    ArtworkLoadTask artworkTask;
    private Context appContext;
    /**
     * Cursor for findNextUnread; setPlaylist puts it at 0, and findNextUnread leaves it on the
     * entry it returns, so the next search starts from there.
     */
    private int playlistIndex = -1;
    /**
     * Set by playPrevious and cleared by forward moves; after a playback or URL error it decides
     * whether the service skips backwards or forwards.
     */
    private boolean previousPending;
    /**
     * Ids whose last attempt failed; onPrepared removes an id again on success and setPlaylist
     * resets the list. When its size equals the playlist size, playNext and playNextFrom stop
     * skipping, which ends the error chain once every entry has failed.
     */
    private List<String> failedIds = new ArrayList<>();
    /**
     * File to start once an asynchronous playlist load reaches applyPlaylist.
     */
    private IFile requestedFile;
    /**
     * Stamp of the latest folder listing request; listing callbacks carrying another stamp are
     * ignored. lastRequestTime tells the first matching callback, which replaces the playlist,
     * from later ones, which append.
     */
    private long requestTime;
    private long lastRequestTime;
    /**
     * Audio session id of the most recently created player; the completion and error listeners,
     * shared by every player, act only for the player whose session id matches.
     */
    private int audioSessionId =0;
    /**
     * Built once in onStartCommand; the null check keeps later start commands from creating the
     * channel and calling startForeground again.
     */
    private NotificationChannel serviceChannel = null;
    private NotificationChannel playbackChannel;
    /**
     * Created on the first remote preparation and released on pause or shutdown.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Builds the player maps and the listeners; the MediaPlayer listeners are shared by every
     * player createPlayer makes, so each one identifies its player through pendingPlayers or
     * audioSessionId.
     */
    public JioAudioPlayerService() {
        // keeps only the most recently used prepared player
        this.preparedPlayers = new LinkedHashMap<String, MediaPlayer>(2, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, MediaPlayer> eldest) {
                // The map is access-ordered (third constructor argument true), so the eldest entry
                // is the least recently used. Inserting a second id evicts the first: put A, then
                // B gives size 2, and A is dropped and released unless it is still playing, in
                // which case it only leaves the map.
                boolean remove = this.size() > 1;
                if (remove) {
                    MediaPlayer m = eldest.getValue();
                    if (!JioAudioPlayerService.this.isPlayerPlaying(m)) {
                        JioAudioPlayerService.this.releasePlayer(m);
                    }
                }

                return remove;
            }
        };

        this.pendingPlayers = new HashMap<>();
        this.pendingRequests = new HashMap<>();
        this.ducked = false;
        this.previousPending = false;
        this.serviceChannel = null;
        this.pausedByInterrupt = false;
        this.currentArtwork = null;
        this.audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // The codes are AudioManager's: -3 transient loss that allows ducking, -2
                // transient loss, -1 permanent loss, 1 gain.
                switch (focusChange) {
                    case -3:
                        JioAudioPlayerService.this.duckVolume();
                        break;
                    case -2:
                        JioAudioPlayerService.this.pausedByFocus = true;
                        JioAudioPlayerService.this.pauseMediaPlayer();
                        break;
                    // A permanent loss also releases the player and clears currentFile, so a later
                    // gain finds no file and startMediaPlayer does nothing.
                    case -1:
                        JioAudioPlayerService.this.pausedByFocus = true;
                        JioAudioPlayerService.this.pauseMediaPlayer();
                        JioAudioPlayerService.this.releaseCurrentPlayer();
                        JioAudioPlayerService.this.setCurrentFile((IFile) null);
                        break;
                    case 1:
                        // Restarts only a pause that focus loss caused; if the user also paused,
                        // playback stays paused.
                        if (!JioAudioPlayerService.this.pausedByUser && JioAudioPlayerService.this.pausedByFocus) {
                            JioAudioPlayerService.this.pausedByFocus = false;
                            JioAudioPlayerService.this.startMediaPlayer();
                        }
                        if (JioAudioPlayerService.this.ducked) {
                            JioAudioPlayerService.this.ducked = false;
                            JioAudioPlayerService.this.restoreVolume();
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        this.phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // States are TelephonyManager's: 1 ringing, 2 off-hook, 0 idle. Ringing and
                // off-hook pause as a focus pause, so the return to idle can resume.
                if (state == 1) {
                    JioAudioPlayerService.this.pausedByFocus = true;
                    JioAudioPlayerService.this.pauseMediaPlayer();
                } else if (state == 0) {
                    // On idle, a call-caused pause with no user pause resumes through
                    // switchToFile, which starts the cached prepared player or prepares the file
                    // again. The second check clears the focus flag when the user had also paused,
                    // leaving that user pause as the only reason.
                    if (JioAudioPlayerService.this.pausedByFocus && !JioAudioPlayerService.this.pausedByUser) {
                        JioAudioPlayerService.this.pausedByFocus = false;
                        JioAudioPlayerService.this.switchToFile(JioAudioPlayerService.this.currentFile);
                    }

                    if (JioAudioPlayerService.this.pausedByFocus) {
                        JioAudioPlayerService.this.pausedByFocus = false;
                    }
                } else if (state == 2) {
                    JioAudioPlayerService.this.pausedByFocus = true;
                    JioAudioPlayerService.this.pauseMediaPlayer();
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };
        this.onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Preparations that finish after currentFile was cleared are ignored and stay in
                // pendingPlayers.
                if (JioAudioPlayerService.this.currentFile != null) {
                    // Any outstanding playback URL request is dropped once a player is ready.
                    if (pendingRequests != null) {
                        pendingRequests.clear();
                    }
                    // pendingPlayers is keyed by player, so the id comes from the instance that
                    // finished. Putting it into preparedPlayers may evict the older prepared
                    // player through removeEldestEntry.
                    String mediaId = (String) JioAudioPlayerService.this.pendingPlayers.remove(mediaPlayer);
                    AppLogger.debug("JioAudioPlayerService", "MediaPlayer.onPrepared " + mediaId);
                    JioAudioPlayerService.this.preparedPlayers.put(mediaId, mediaPlayer);
                    // Action 4 carries the new player's position and duration in arg1 and arg2.
                    JioAudioPlayerService.this.sendStatus(4, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    // currentFile's id comes off failedIds, so a file that prepares no longer
                    // counts towards the all-failed check.
                    if (failedIds.contains(currentFile.getId())) {
                        failedIds.remove(currentFile.getId());
                    }
                    // Only a player prepared for currentFile starts; one prepared for a file the
                    // user has since left stays cached and paused.
                    if (startWhenPrepared && JioAudioPlayerService.this.isActiveMedia(mediaId)) {
                        JioAudioPlayerService.this.resumePlayback();
                    }

                    // Runs after the resume above, so a file that replaced a deleted paused one
                    // starts and is paused at once, and the flag is used up.
                    if (pausedByInterrupt) {
                        pausedByInterrupt = false;
                        pauseMediaPlayer();
                    }
                }

            }
        };
        this.onCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the latest created player's completion counts. With more than one entry the
                // client gets action 7 with the full duration for the finished id and playNext
                // advances; a single-entry or missing playlist restarts mediaPlayer, looping the
                // one file.
                if (currentFile != null && mp.getAudioSessionId() == audioSessionId) {
                    if (playlist != null && playlist.size() > 1) {
                        sendStatusWithKey(7, getDuration(), getDuration(), currentFile.getId());
                        playNext();
                    } else {
                        try {
                            mediaPlayer.start();
                            updateNotification(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        };
        this.onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                AppLogger.debug("JioAudioPlayerService", "onBufferingUpdate: player=" + mp + " at " + percent + "%");
                // arg1 carries the buffered percentage and arg2 is -1.
                JioAudioPlayerService.this.sendStatus(2, percent, -1);
            }
        };
        this.onInfoListener = new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                AppLogger.info("JioAudioPlayerService", "onInfo: " + mp + ", what=" + what + ", extra=" + extra);
                // Returning false leaves info events otherwise unhandled.
                return false;
            }
        };
        // Returning true keeps MediaPlayer from also calling the completion listener for this player.
        this.onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The current file is recorded as failed whichever player reported the error. An
                // error message and a skip happen only when the failing player is the latest
                // created and the service isn't active (not playing and not paused by user or
                // focus); previousPending picks the direction.
                if (pendingRequests != null) {
                    pendingRequests.clear();
                }
                if (!failedIds.contains(currentFile.getId())) {
                    failedIds.add(currentFile.getId());
                }
                if (audioSessionId == mp.getAudioSessionId() && !JioAudioPlayerService.this.isPlayerActive()) {
                    IFile mediaItem = currentFile;
                    JioAudioPlayerService.this.reportErrorMessage(99, JioAudioPlayerService.this.getResources().getString(R.string.cannot_play_file_audio));
                    if (previousPending) {
                        playPreviousFile(mediaItem);
                    } else {
                        playNextFrom(mediaItem);
                    }
                }

                return true;
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appContext = this.getApplicationContext();
        // Every start intent is handled on this one background thread, in arrival order, so
        // handleIntent never runs concurrently with itself. onDestroy quits its looper.
        HandlerThread thread = new HandlerThread("JioService[" + this.tag + "]");
        thread.start();
        Looper serviceLooper = thread.getLooper();
        this.handler = new JioAudioPlayerService.PlayerHandler(serviceLooper);
        // From Android O a channel is created and the service enters the foreground at once, under
        // notification id 1 rather than notificationId.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            playbackChannel = new NotificationChannel("my_channel_01","Audio Player Running", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(playbackChannel);
            playbackChannel.setShowBadge(false);
            playbackChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            Notification notification = new NotificationCompat.d(this, "my_channel_01").a((CharSequence) "").b("").a();
            startForeground(1, notification);

        }
        this.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // The session has to exist before playback: startMediaPlayer refuses to start without it.
        this.initMediaSession();
        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        this.headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The headset plug broadcast reports 0 in "state" on unplug; that counts as a user
                // pause, so no focus or call event restarts playback afterwards.
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    JioAudioPlayerService.this.pausedByUser = true;
                    JioAudioPlayerService.this.pauseMediaPlayer();
                }

            }
        };
        this.registerReceiver(this.headsetReceiver, filter);
        this.boardChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only reacts when the playlist came from a folder request and the broadcast board
                // key equals that folder key.
                if (playlist != null && parentFolderKey != null) {
                    String parentFolderFromResult = intent.getStringExtra("board_key_passed_intent");
                    if (parentFolderFromResult != null && parentFolderKey.equals(parentFolderFromResult)) {
                        if (intent.getBooleanExtra("board_deleted_in_delta", false)) {
                            // stopPlayback runs first because it clears both pause flags and
                            // releases the player, which lets shutdown tear down instead of only
                            // setting stopPending.
                            JioAudioPlayerService.this.stopPlayback();
                            JioAudioPlayerService.this.shutdown();
                            playlist.clear();
                        } else {
                            ArrayList<String> deletedIds = intent.getStringArrayListExtra("board_files_recd_as_deleted_in_delta");
                            int index = -1;

                            // index keeps the position the current file had, when it was among the
                            // deleted ids and entries remain.
                            for (String file : deletedIds) {
                                int loc = JioAudioPlayerService.this.removeFromPlaylist(file);
                                if (currentFile != null && file.equals(currentFile.getId()) && playlist.size() > 0) {
                                    index = loc;
                                }
                            }

                            if (playlist.size() == 0) {
                                JioAudioPlayerService.this.stopPlayback();
                                JioAudioPlayerService.this.shutdown();
                                Toast.makeText(JioAudioPlayerService.this.getApplicationContext(), R.string.no_audio_files_in_board, Toast.LENGTH_SHORT).show();
                            } else if (index >= 0) {
                                if (index < playlist.size()) {
                                    JioAudioPlayerService.this.playFile(playlist.get(index));
                                } else {
                                    JioAudioPlayerService.this.playFile(playlist.get(0));
                                }
                            }
                        }
                    }
                }

            }
        };
        // Registered for the board-delta action; shutdown unregisters it and nulls the field.
        LocalBroadcastManager.a(this).a(this.boardChangeReceiver, new IntentFilter("intent_board_files_recd_as_deleted_in_delta"));
    }

    /**
     * Advances from the given file to the next entry, wrapping at the end, unless every entry has
     * failed (failedIds as large as a non-empty playlist). For [A,B,C], C gives A and A gives B. A
     * file not in the list leaves index equal to the size and nothing plays; a one-entry list also
     * plays nothing.
     */
    private void playNextFrom(IFile currentFile) {
        if (failedIds == null || failedIds.isEmpty() || playlist == null || playlist.isEmpty() || failedIds.size() != playlist.size()) {
            if (playlist != null) {
                int size = playlist.size();
                int index;
                for (index = 0; index < playlist.size(); ++index) {
                    if (playlist.get(index).getId().equals(currentFile.getId())) {
                        break;
                    }
                }
                if (playlist.size() > 1) {
                    if (index + 1 == size) {
                        playFile(playlist.get(0));
                    } else if (index + 1 < size) {
                        playFile(playlist.get(index + 1));
                    }
                }
            }
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.telephonyManager = (TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (this.telephonyManager != null) {
            // Flag 32 is PhoneStateListener.LISTEN_CALL_STATE; shutdown removes the listener with
            // 0. Registration repeats on every start command.
            this.telephonyManager.listen(this.phoneStateListener, 32);
        }

        // Decoded on every start command and used by the notification until an item's own artwork
        // loads.
        this.defaultArtwork = BitmapFactory.decodeResource(this.appContext.getResources(), R.drawable.audio_artboard);
        // The intent goes to the handler thread; arg1 carries the start id, which handleMessage
        // doesn't read.
        Message msg = this.handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        this.handler.sendMessage(msg);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Only the first start command creates this channel and calls startForeground with
            // notificationId, which later playback notifications reuse.
            if(serviceChannel==null){
                serviceChannel = new NotificationChannel("com.meldalia.cloud.tej.client.services.audio","AudioPlayer Service",NotificationManager.IMPORTANCE_LOW);
                serviceChannel.enableLights(false);
                serviceChannel.setShowBadge(false);
                serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(serviceChannel);
                Notification notification = new NotificationCompat.d(appContext,"JioAudioPlayerService").a((CharSequence) "").d(true).a("com.meldalia.cloud.tej.client.services.audio").b("").a();
                startForeground(notificationId, notification);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system doesn't recreate the service
        // without a new start intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Dispatches one start intent by its action string. A missing action makes the switch throw a
     * NullPointerException, which PlayerHandler catches and prints.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The receiver persists across intents and is replaced only when an intent brings a
            // new one, so status keeps flowing to the last client that sent one.
            ResultReceiver receiver = intent.getParcelableExtra("AUDIOSERVICE_RECEIVER");
            if (receiver != null) {
                this.resultReceiver = receiver;
            }

            // Null for actions whose intents carry no item.
            IFile mediaItem = intent.getParcelableExtra("mItem");
            switch (action) {
                case "JIOSERVICE_PLAYBACK_URL":
                    this.initializeMediaPlayer(mediaItem);
                    break;
                // The list is marked ready even when empty; only a non-empty list replaces the
                // playlist and starts the item from the intent.
                case "AUDIOSERVICE_POPULATE_LIST": {
                    List<IFile> tracks = AudioFileUtils.toFileList(intent.getParcelableArrayListExtra("playlist"));
                    this.markPlaylistReady();
                    if (tracks.size() > 0) {
                        this.setPlaylist(tracks);
                        this.playFile(mediaItem);
                    }
                    break;
                }
                case "com.meldalia.cloud.tej.TOGGLE_PLAYBACK":
                    this.togglePlayPause(mediaItem);
                    break;
                case "IS_PLAYER_ACTIVE":
                    this.reportStatus(this.resultReceiver);
                    break;
                case "MOVE_TO_NEXT_FILE":
                    this.playNext();
                    break;
                case "MOVE_TO_PREVIOUS_FILE":
                    this.playPrevious();
                    break;
                // The key event comes from the standard media button extra and is mapped by
                // handleMediaKey; the intent must carry extras here.
                case "android.intent.action.MEDIA_BUTTON": {
                    KeyEvent event = (KeyEvent) intent.getExtras().get("android.intent.extra.KEY_EVENT");
                    if (event != null) {
                        this.handleMediaKey(event.getKeyCode());
                    }
                    break;
                }
                // Same order as the board-deletion path: stop first so shutdown isn't deferred.
                case "com.meldalia.cloud.tej.STOP_PLAYBACK":
                    this.stopPlayback();
                    this.shutdown();
                    break;
                // Pauses, then loads the playlist asynchronously: board items through
                // BoardSyncService restricted to the given ids, others through the id lookup. Both
                // paths end in applyPlaylist, which plays requestedFile.
                case "com.meldalia.cloud.tej.ACTION_PLAY_FROM_SEARCH": {
                    ArrayList<String> onC = intent.getStringArrayListExtra("com.meldalia.cloud.tej.AUDIO_PLAYLIST");
                    this.requestedFile = intent.getParcelableExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM");
                    this.pauseMediaPlayer();
                    if (this.requestedFile.getIsBoard()) {
                        this.bindBoardService(this.requestedFile, onC);
                    } else {
                        this.loadFilesById(onC);
                    }
                    break;
                }
                case "com.meldalia.cloud.tej.ACTION_PLAY_FROM_FOLDER": {
                    this.parentFolderKey = intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_PARENT_FOLDER_KEY");
                    this.requestedFile = intent.getParcelableExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM");
                    FileFilterTypeList.QUERY_SORT_LIST sortType = (FileFilterTypeList.QUERY_SORT_LIST) intent.getSerializableExtra("com.meldalia.cloud.tej.AUDIO_SORT_TYPE");
                    // The folder key picks the filter: "offlinefiles_fixed" lists offline files,
                    // "audiofiles_fixed" lists by audio MIME type, and any other key filters audio
                    // from all files.
                    FileFilterTypeList.QUERY_FILTER_LIST queryFilter = "offlinefiles_fixed".equals(this.parentFolderKey) ? FileFilterTypeList.QUERY_FILTER_LIST.FILTER_BY_OFFLINE : ("audiofiles_fixed".equals(this.parentFolderKey) ? FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_AUDIO : FileFilterTypeList.QUERY_FILTER_LIST.MIME_TYPE_FILTER_AUDIO_FROM_ALL);
                    // The stamp identifies this listing, so callbacks from earlier folder requests
                    // are ignored.
                    this.requestTime = System.currentTimeMillis();
                    this.pauseMediaPlayer();
                    this.setCurrentFile((IFile) null);
                    // Upload files, and files with a non-empty shared code, start at once without
                    // waiting for the listing.
                    if (this.requestedFile instanceof UploadFile || !this.requestedFile.getSharedCode().isEmpty()) {
                        playFile(this.requestedFile);
                    }

                    if (this.requestedFile.getIsBoard()) {
                        this.bindBoardService(this.requestedFile, null);
                    } else {
                        JioDriveAPI.listFiles(App.getAppContext(), this.parentFolderKey, queryFilter, sortType, false, this.requestTime, new JioFile.FileListCallback() {
                            @Override
                            public void onFilesFetched(String eTag, ArrayList<JioFile> dataList, long requestTime, long currentETagValue) {
                                ArrayList<JioFile> fileList = new ArrayList<>();

                                // Only entries whose type resolves to FileType.MP3 make it into
                                // the playlist.
                                for (JioFile jioFile : dataList) {
                                    FileType file_type = Util.getFileType(jioFile.getMimeType(), jioFile.getFileName());
                                    if (file_type == FileType.MP3) {
                                        fileList.add(jioFile);
                                    }
                                }

                                // Only callbacks for the latest request count. The first one
                                // replaces the playlist and plays requestedFile; any further
                                // callback with the same stamp appends. With requestTime 100 and
                                // lastRequestTime 50, the first callback sets lastRequestTime to
                                // 100 and replaces, and a second one stamped 100 appends.
                                if (requestTime == JioAudioPlayerService.this.requestTime) {
                                    if (JioAudioPlayerService.this.lastRequestTime == JioAudioPlayerService.this.requestTime) {
                                        JioAudioPlayerService.this.loadJioFiles(fileList, true);
                                    } else {
                                        JioAudioPlayerService.this.lastRequestTime = JioAudioPlayerService.this.requestTime;
                                        JioAudioPlayerService.this.loadJioFiles(fileList, false);
                                    }
                                }

                            }

                            // Listing updates and errors are ignored, so the previous playlist
                            // stays.
                            @Override
                            public void onFilesUpdated(String eTag, ArrayList<JioFile> dataList, long requestTime) {
                            }

                            @Override
                            public void onError(JioTejException jioTejException) {
                            }
                        }, System.currentTimeMillis());
                    }
                    break;
                }
                case "SEEK_TO": {
                    // progress is a percentage of the duration (see seekToPercent), applied only
                    // when the id is the current file's.
                    int pos = intent.getIntExtra("progress", 0);
                    String fileId = ((IFile) intent.getParcelableExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM")).getId();
                    this.seekIfActive(fileId, pos);
                    break;
                }
                case "FILE_DELETED":
                    // Here the current-item key carries the deleted file's id as a string.
                    this.removeFileById(intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM"));
                    break;
                case "FILE_PARENT_UPDATED": {
                    String iFileAsQueueId = intent.getStringExtra("com.meldalia.cloud.tej.AUDIO_CURRENT_ITEM");
                    String current_item_parent = intent.getStringExtra("AUDIO_CURRENT_ITEM_PARENT");
                    // Every entry with the id gets the new parent key, not just the first.
                    if (this.playlist != null) {
                        for (int i = 0; i < this.playlist.size(); ++i) {
                            if (this.playlist.get(i).getId().equals(iFileAsQueueId)) {
                                this.playlist.get(i).setParentKey(current_item_parent);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }

    private void bindBoardService(IFile requestedFile, ArrayList<String> onCompletionIds) {
        Intent intent = new Intent(this, BoardSyncService.class);
        // Each bind unbinds and replaces the stored connection; onDestroy unbinds the latest.
        if (this.boardServiceConnection != null) {
            this.unbindService(this.boardServiceConnection);
        }
        // The connection captures this request's file and ids, so each request gets its own.
        this.boardServiceConnection = this.createBoardConnection(requestedFile, onCompletionIds);
        this.bindService(intent, this.boardServiceConnection, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection boardServiceConnection;

    public ServiceConnection createBoardConnection(final IFile requestedFile, final ArrayList<String> onCompletionIds) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                BoardSyncService peer = ((BoardSyncService.LocalBinder) service).getService();
                List<JioBoardFile> board_files;
                // Ids are used only when a playlist already exists; otherwise every audio file
                // under the requested file's parent key is loaded.
                if (JioAudioPlayerService.this.playlist != null && onCompletionIds != null) {
                    board_files = peer.getBoardFiles(requestedFile.getParentKey(), onCompletionIds);
                } else {
                    board_files = peer.getBoardFilesByType(requestedFile.getParentKey(), "audio");
                }

                // The board list replaces the playlist through applyPlaylist, which starts
                // requestedFile.
                JioAudioPlayerService.this.loadBoardFiles(board_files);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Fetches the listed ids and replaces the playlist with them; an error leaves the playlist
     * unchanged.
     */
    private void loadFilesById(ArrayList<String> onCompletionIds) {
        JioDriveAPI.listFilesByID(this.appContext, onCompletionIds, new JioFile.FileListByIdCallback() {
            @Override
            public void onFilesFetched(ArrayList<JioFile> dataList) {
                JioAudioPlayerService.this.loadJioFiles(dataList, false);
            }

            @Override
            public void onError(JioTejException jioTejException) {
            }
        });
    }

    private void removeFileById(String deletedItemId) {
        this.pausedByInterrupt = false;
        // Deleting the current file while others remain advances first, because playNext locates
        // the next entry from currentFile, which has to still be in the list. Expects a non-null
        // playlist.
        if (this.currentFile != null && deletedItemId.equals(this.currentFile.getId()) && this.playlist.size() > 1) {
            // keep the next file paused once it is prepared
            if (this.pausedByUser || this.pausedByFocus) {
                this.pausedByInterrupt = true;
            }
            this.playNext();
        }

        // Removal happens after the skip; an emptied list stops playback and shuts the service
        // down.
        this.removeFromPlaylist(deletedItemId);
        if (this.playlist.size() == 0) {
            this.stopPlayback();
            this.shutdown();
        }

    }

    /**
     * Removes only the first entry with the id and returns its former index, or -1 when it is
     * absent or the list is null or empty.
     */
    private int removeFromPlaylist(String deletedItemId) {
        int found = -1;
        if (this.playlist != null && this.playlist.size() > 0) {
            for (int index = 0; index < this.playlist.size(); ++index) {
                if (this.playlist.get(index).getId().equals(deletedItemId)) {
                    this.playlist.remove(index);
                    found = index;
                    break;
                }
            }
        }

        return found;
    }

    private void loadJioFiles(List<JioFile> dataList, boolean isBackgroundLocList) {
        this.applyPlaylist(AudioFileUtils.toFileList(dataList), isBackgroundLocList);
    }

    private void loadBoardFiles(List<JioBoardFile> dataList) {
        this.applyPlaylist(Util.boardFilesToFileList(dataList), false);
    }

    /**
     * An appended result keeps playlistIndex and failedIds. A replacing result marks the playlist
     * ready even when empty, but only a non-empty result replaces the list, clears previousPending
     * and plays requestedFile.
     */
    private void applyPlaylist(List<IFile> playlist, boolean isBackgroundLocationFetched) {
        if (isBackgroundLocationFetched) {
            this.playlist.addAll(playlist);
        } else {
            this.markPlaylistReady();
            if (playlist.size() > 0) {
                this.setPlaylist(playlist);
                this.previousPending = false;
                this.playFile(this.requestedFile);
            }
        }

    }

    private void handleMediaKey(int keyCode) {
        // Android key codes: 85 play/pause, 86 stop, 87 next, 88 previous; the notification builds
        // its buttons with 85, 87 and 88.
        switch (keyCode) {
            case 85:
                this.togglePlayPause(this.currentFile);
                return;
            case 86:
                this.pauseMediaPlayer();
                this.stopPlayback();
                this.shutdown();
                return;
            case 87:
                this.playNext();
                return;
            case 88:
                this.playPrevious();
                return;
            default:
        }
    }

    private void playPrevious() {
        // Refused while a call is off-hook (state 2).
        if (this.telephonyManager.getCallState() == 2) {
            this.reportErrorMessage(99, this.getString(R.string.call_in_progress));
        } else {
            this.previousPending = true;
            // Upload files and shared files aren't walked through; the current player just seeks
            // to 0.
            if (!(this.currentFile instanceof UploadFile) && this.currentFile.getSharedCode().isEmpty()) {
                // findPreviousFile runs before resetPlayer, which clears the currentFile the
                // search needs.
                IFile mediaItem = this.findPreviousFile();
                // Moving on is allowed when there is no previous file, the network is up, the file
                // has a local copy, or its offline state is 1.
                boolean noProblem = mediaItem == null || Util.isNetworkAvailable(this.appContext) || AudioFileUtils.hasLocalCopy(mediaItem) || AudioFileUtils.getOfflineState(this.appContext, mediaItem) == 1;
                if (!noProblem) {
                    this.reportErrorMessage(99, this.appContext.getString(R.string.no_connectivity));
                } else {
                    // Releases the current player, when one exists, and clears currentFile before
                    // the previous file starts.
                    this.resetPlayer();
                    if (mediaItem != null) {
                        this.playFile(mediaItem);
                        // Action 5 announces the new item; getDuration reads whichever player is
                        // selected by then and gives 0 when none is.
                        this.sendBundle(5, this.getDuration(), this.getDuration(), mediaItem, null, null);
                    } else {
                        // With no previous file the notification goes and the current file is
                        // cleared.
                        this.removeNotification();
                        this.setCurrentFile(null);
                    }
                }
            } else {
                this.mediaPlayer.seekTo(0);
            }

        }
    }

    /**
     * Answers with result code 10 and action 102, putting isPlayerActive under "State".
     */
    private void reportStatus(ResultReceiver receiver) {
        boolean playing = this.isPlayerActive();
        Bundle bundle = new Bundle();
        bundle.putInt("MEDIA_PLAYER_ACTION", 102);
        bundle.putBoolean("State", playing);
        receiver.send(10, bundle);
    }

    @Override
    @Nullable
    public MediaBrowserServiceCompat.a a(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        return null;
    }

    @Override
    public void a(@NonNull String parentId, @NonNull MediaBrowserServiceCompat.e<List<MediaBrowserCompat.MediaItem>> result) {
    }

    /**
     * Cancels the notification, then stops and shuts down in the same order as the stop action.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(2534);
        }

        this.stopPlayback();
        this.shutdown();
    }

    public void markPlaylistReady() {
        this.playlistReady = true;
    }

    /**
     * Resets the cursor to 0 and the failed ids, then sends action 104 with the list in
     * GET_PLAYLIST; sendBundle casts the list to ArrayList.
     */
    public void setPlaylist(List<IFile> playlist) {
        AppLogger.debug("JioAudioPlayerService", "setPlaylist: should have " + playlist.size() + " items");
        this.playlistIndex = 0;
        this.playlist = playlist;
        this.failedIds=new ArrayList<>();
        this.sendBundle(104, -1, -1, null, null, playlist);
    }

    /**
     * Any exception from an action is printed and swallowed, so one bad intent doesn't end the
     * thread's message loop.
     */
    final class PlayerHandler extends Handler {

        PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handleIntent((Intent) msg.obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * b resumes, c and h pause as user pauses; d and e only call the superclass.
     */
    class SessionCallback extends MediaSessionCompat.Callback {
        SessionCallback() {
        }

        @Override
        public void b() {
            JioAudioPlayerService.this.resumePlayback();
        }

        @Override
        public void c() {
            JioAudioPlayerService.this.pausePlayback();
        }

        @Override
        public void h() {
            JioAudioPlayerService.this.pausePlayback();
        }

        @Override
        public void d() {
            super.d();
        }

        @Override
        public void e() {
            super.e();
        }
    }

    public class LocalBinder extends Binder {
        public LocalBinder() {
        }
    }
    /**
     * Players that finished preparing, keyed by media id; after every insertion it holds at most
     * one entry.
     */
    private final LinkedHashMap<String, MediaPlayer> preparedPlayers;
    /**
     * Players still preparing, keyed by the player so onPrepared can find the id from the
     * instance.
     */
    private final HashMap<MediaPlayer, String> pendingPlayers;
    /**
     * Playback URL mapped to the file awaiting it. While non-empty, initializeMediaPlayer starts
     * no new request, and a result whose URL isn't here clears the map.
     */
    private final HashMap<String, IFile> pendingRequests;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    /**
     * Selected player for currentFile; only selectPlayer assigns a player to it, and
     * releaseCurrentPlayer nulls it.
     */
    private MediaPlayer mediaPlayer;

    public void setDataSourceAndPrepare(@NonNull IFile mediaItem, @NonNull String source, boolean fileIsLocal) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        AppLogger.debug("JioAudioPlayerService", "addDataSource " + mediaItem + ", " + source + ", fileIsLocal? " + fileIsLocal);
        // If the item is already current and the service is active, only its state is reported (5
        // while playing, 6 otherwise) and no new player is made.
        if (this.isActiveAndPlaying(mediaItem.getId())) {
            int state = this.isMediaPlaying() ? 5 : 6;
            this.sendStatus(state, this.getPosition(), this.getDuration());
        } else {
            this.setCurrentFile(mediaItem);
            if (!fileIsLocal) {
                AppLogger.debug("JioAudioPlayerService", "addDataSource get wifi lock");
                // Remote sources hold the Wi-Fi lock while streaming; pauseMediaPlayer and
                // shutdown release it.
                this.acquireWifiLock();
            }

            MediaPlayer newPlayer = this.createPlayer();
            newPlayer.setDataSource(source);
            // When this runs on the handler thread, MediaPlayer posts onPrepared through that
            // thread's looper, so the pendingPlayers entry added next is in place before the
            // listener reads it.
            newPlayer.prepareAsync();
            this.pendingPlayers.put(newPlayer, mediaItem.getId());
            this.updateMediaSession(false);
            this.updateNotification(false);
            // Recorded so the shared completion and error listeners recognise this player as the
            // latest.
            audioSessionId = newPlayer.getAudioSessionId();
            // The new player isn't prepared yet, so this only selects a cached player for the id;
            // startMediaPlayer selects the new one after onPrepared.
            this.selectPlayer(mediaItem);
            AppLogger.debug("JioAudioPlayerService", "addDataSource: preparing ... " + this.pendingPlayers);
        }

    }

    /**
     * Picks the source in order: the offline copy when the offline state is 1, the local path when
     * a local copy exists and storage permission is granted (0 is PERMISSION_GRANTED), otherwise a
     * stream whose URL must first be requested. Any exception becomes error action 99 with a
     * playback message.
     */
    public void initializeMediaPlayer(IFile mediaItem) {
        if (mediaItem != null) {
            AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: " + mediaItem.getTitle());
            this.currentArtwork = null;
            String mediaId = this.mediaIdOf(mediaItem);
            if (mediaId != null) {
                // Action 3 tells the client which item is being loaded.
                this.sendItemStatus(3, mediaItem);
                AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: mediaId=" + mediaId + "/" + mediaItem.getTitle());

                try {
                    File mediaSource = AudioFileUtils.getOfflineFile(this.appContext, mediaItem, false);
                    int downloadStatus = AudioFileUtils.getOfflineState(this.appContext, mediaItem);
                    AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: offlineSource=" + mediaSource);
                    // With offline state 1 but no offline file found, nothing is prepared.
                    if (downloadStatus != 1) {
                        if (AudioFileUtils.hasLocalCopy(mediaItem) && ContextCompat.b(this.getApplicationContext(), PermissionManager.PermissionCategory.STORAGE.getManifestPermission()) == 0) {
                            AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: play locally");
                            this.setDataSourceAndPrepare(mediaItem, mediaItem.getPath(), true);
                        } else {
                            AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: play remotely");
                            AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: connected? " + Util.isNetworkAvailable(this.appContext));
                            if (!Util.isNetworkAvailable(this.appContext)) {
                                this.reportErrorMessage(99, this.appContext.getString(R.string.no_connectivity));
                                return;
                            }

                            String requestUrl = mediaItem.getPlayBackUrl();
                            AppLogger.debug("JioAudioPlayerService", "initializeMediaPlayer: playbackUrl=" + requestUrl);
                            // Streaming releases the players in both maps, except the current one,
                            // and clears the maps before the URL request.
                            if (this.pendingPlayers != null) {
                                for (MediaPlayer player : this.pendingPlayers.keySet()) {
                                    this.releasePlayer(player);
                                }
                                this.pendingPlayers.clear();
                            }

                            if (this.preparedPlayers != null) {
                                for (MediaPlayer player : this.preparedPlayers.values()) {
                                    // mediaPlayer itself isn't released here; only its map entry
                                    // goes when the map is cleared below.
                                    if (player != this.mediaPlayer) {
                                        this.releasePlayer(player);
                                    }
                                }
                                this.preparedPlayers.clear();
                            }

                            // Only one URL request runs at a time: while another is pending, this
                            // item is not requested. onPrepared, the error listener, reportError,
                            // shutdown and a stale result clear the map.
                            if (this.pendingRequests.isEmpty()) {
                                if (!TextUtils.isEmpty(requestUrl)) {
                                    this.requestPlaybackUrl(new PlaybackUrlRequest(requestUrl));
                                    // handlePlaybackUrlResult matches the answer to this file by
                                    // the request URL.
                                    this.pendingRequests.put(requestUrl, mediaItem);
                                } else {
                                    this.reportErrorMessage(99, this.appContext.getString(R.string.something_went_wrong));
                                }
                            }
                        }

                        return;
                    }

                    if (mediaSource != null) {
                        this.setDataSourceAndPrepare(mediaItem, mediaSource.getAbsolutePath(), true);
                    }
                } catch (Exception e) {
                    this.reportErrorMessage(99, this.appContext.getString(R.string.playback_error_message4));
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * While something plays, the call pauses it as a user pause, and a different item then plays
     * from the start: the old player seeks to 0 and playFile takes over. While nothing plays, an
     * unread item goes through playFile, another new item is prepared and started, and the current
     * item resumes.
     */
    public void togglePlayPause(@NonNull IFile mediaItem) {
        this.previousPending = false;
        if (this.isMediaPlaying()) {
            this.pausePlayback();
            boolean isNewMediaItem = !this.isActiveFile(mediaItem);
            AppLogger.debug("JioAudioPlayerService", "togglePlayPauseState: is this a new file? " + isNewMediaItem);
            if (isNewMediaItem) {
                this.mediaPlayer.seekTo(0);
                this.pausedByUser = false;
                this.playFile(mediaItem);
            }
        } else {
            this.pausedByUser = false;
            if (mediaItem.isUnread()) {
                this.playFile(mediaItem);
            } else {
                mediaItem.setUnread(false);
                boolean isNewMediaItem = !this.isActiveFile(mediaItem);
                if (isNewMediaItem) {
                    this.startPlaybackOf(mediaItem);
                } else {
                    this.resumePlayback();
                }
            }
        }

    }

    /**
     * Clears the user pause first, since startMediaPlayer refuses while it is set.
     */
    private void resumePlayback() {
        this.pausedByUser = false;
        this.startMediaPlayer();
    }

    /**
     * Marks the pause as the user's, so focus gain and the end of a call don't undo it.
     */
    private void pausePlayback() {
        this.pausedByUser = true;
        this.pauseMediaPlayer();
    }

    /**
     * With no player nothing is released and currentFile stays set; otherwise the player is
     * paused, rewound, released and the current file cleared.
     */
    private void resetPlayer() {
        try {
            if (this.mediaPlayer == null) {
                return;
            }

            this.mediaPlayer.pause();
            this.mediaPlayer.seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.releaseCurrentPlayer();
        this.setCurrentFile(null);
    }

    public void stopPlayback() {
        // Pause flags are cleared even without a player, so isPlayerActive is false afterwards
        // unless playback restarts.
        this.pausedByFocus = false;
        this.pausedByUser = false;
        this.currentArtwork = null;
        if (this.mediaPlayer != null) {
            // Read before the release, after which getDuration returns 0.
            int duration = this.getDuration();

            try {
                this.mediaPlayer.pause();
                this.mediaPlayer.seekTo(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Actions 8 and 1 report position 0 with the old duration; the key for action 1
            // travels in the ERROR slot.
            this.sendStatus(8, 0, duration);
            this.sendStatusWithKey(1, 0, duration, this.currentMediaId());
            this.mediaSession.a((new PlaybackStateCompat.a()).a(0, 0L, 1.0F).a(768L).a());
            this.releaseCurrentPlayer();
            this.setCurrentFile(null);
        }
    }

    public void playNext() {
        // Refused while a call is off-hook, and does nothing once every playlist entry has failed.
        if (this.telephonyManager.getCallState() == 2) {
            this.reportErrorMessage(99, this.getString(R.string.call_in_progress));
        } else if (this.failedIds.size() != this.playlist.size()) {
            this.previousPending = false;
            boolean stop = false;
            IFile mediaItem;
            // Upload and shared files restart from 0 instead of advancing.
            if (!(this.currentFile instanceof UploadFile) && this.currentFile.getSharedCode().isEmpty()) {
                // Before a playlist is ready there is nothing to advance to: the current file is
                // cleared and, if a shutdown was deferred, it happens now.
                if (!this.isPlaylistReady()) {
                    this.setCurrentFile(null);
                    stop = this.stopPending;
                } else {
                    // findNextUnread needs currentFile, so it runs before resetPlayer clears it.
                    mediaItem = this.findNextUnread();
                    boolean noProblem = Util.isNetworkAvailable(this.appContext) || AudioFileUtils.hasLocalCopy(mediaItem) || AudioFileUtils.getOfflineState(this.appContext, mediaItem) == 1;
                    if (!noProblem) {
                        this.reportErrorMessage(99, this.appContext.getString(R.string.no_connectivity));
                        return;
                    }

                    this.resetPlayer();
                    if (mediaItem != null) {
                        this.playFile(mediaItem);
                        this.sendBundle(5, this.getDuration(), this.getDuration(), mediaItem, null, null);
                    } else {
                        // No next file: the current file is cleared and a deferred shutdown is
                        // carried out.
                        this.setCurrentFile(null);
                        stop = this.stopPending;
                    }
                }

                if (stop) {
                    this.shutdown();
                }
            } else {
                this.mediaPlayer.seekTo(0);
            }

        }
    }

    /**
     * Plays the entry before the given one, wrapping to the last. For [A,B,C], A gives C and B
     * gives A; an id not found leaves playedItemLoc at the size, so the last entry plays.
     * previousPending is cleared afterwards.
     */
    private void playPreviousFile(IFile playedItem) {
        if (playlist != null) {
            Iterator<IFile> iterator = playlist.iterator();
            int playedItemLoc;
            // stops at the first entry with the played item's id
            for (playedItemLoc = 0; iterator.hasNext() && !iterator.next().getId().equals(playedItem.getId()); playedItemLoc++) {
            }
            int previousItemLoc;

            if (playedItemLoc == 0) {
                previousItemLoc = playlist.size() - 1;
            } else {
                previousItemLoc = playedItemLoc - 1;
            }

            IFile mediaItem = playlist.get(previousItemLoc);
            playFile(mediaItem);

            previousPending = false;
        }
    }

    public void seekIfActive(String mediaId, int pct) {
        if (this.mediaPlayer != null && this.isActiveMedia(mediaId)) {
            this.seekToPercent(pct);
        }

    }

    /**
     * Walks from playlistIndex, wrapping, and returns the entry after the one matching
     * currentFile, or the entry at the cursor when there is no current file; the returned entry is
     * marked not unread. With [A,B,C], cursor 0 and B current: A doesn't match, B does, C is
     * returned and the cursor stays at 2. Returns null when the current file isn't in the list.
     */
    public IFile findNextUnread() {
        this.currentArtwork = null;
        if (this.playlist != null) {
            boolean foundCurrent = this.currentFile == null;
            int seen = 0;
            int total = this.playlist.size();

            while (seen <= total) {
                if (this.playlistIndex >= total) {
                    this.playlistIndex = 0;
                }

                IFile mediaItem = this.playlist.get(this.playlistIndex);
                if (foundCurrent) {
                    mediaItem.setUnread(false);
                    return mediaItem;
                }

                foundCurrent = this.isActiveFile(mediaItem);
                // Every entry counts towards the limit, so the walk ends after total + 1 entries.
                ++seen;

                ++this.playlistIndex;
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Finds currentFile's position and returns the entry before it, or the last one for position
     * 0; returns null when the current file isn't in the list or there is no playlist. Needs
     * currentFile whenever a playlist exists.
     */
    public IFile findPreviousFile() {
        this.currentArtwork = null;
        int loc;
        IFile mediaItem;
        if (this.playlist != null) {
            loc = 0;
            Iterator<IFile> iterator = this.playlist.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    loc = -1;
                    break;
                }
                if (iterator.next().getId().equals(this.currentFile.getId())) {
                    break;
                }
                loc++;
            }

            if (loc == -1) {
                return null;
            } else {
                if (loc == 0) {
                    mediaItem = this.playlist.get(this.playlist.size() - 1);
                } else {
                    mediaItem = this.playlist.get(loc - 1);
                }

                mediaItem.setUnread(false);
            }
        } else {
            mediaItem = null;
        }

        return mediaItem;
    }

    /**
     * Returns 0 without a player or when the player is in a state that refuses the query.
     */
    public int getPosition() {
        int current_position = 0;
        if (this.mediaPlayer != null) {
            try {
                current_position = this.mediaPlayer.getCurrentPosition();
                AppLogger.debug("JioAudioPlayerService", "getCurrentPosition: player=" + this.mediaPlayer + " .. " + current_position);
            } catch (IllegalStateException e) {
            }
        }

        return current_position;
    }

    /**
     * Same fallback to 0; stopPlayback and the skip methods read it around releases.
     */
    public int getDuration() {
        int duration = 0;
        if (this.mediaPlayer != null) {
            try {
                duration = this.mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
            }
        }

        return duration;
    }

    /**
     * True while playing or while either pause flag is set; shutdown defers only in this case, and
     * the error listener skips only when it is false.
     */
    public boolean isPlayerActive() {
        boolean active = this.isMediaPlaying() || this.pausedByUser || this.pausedByFocus;
        AppLogger.debug("JioAudioPlayerService", "isPlayerActive .. media playing? " + this.isMediaPlaying() + ", mPausedByHuman? " + this.pausedByUser + ", mPausedByInterrupt? " + this.pausedByFocus);
        return active;
    }

    public boolean isMediaPlaying() {
        return this.isPlayerPlaying(this.mediaPlayer);
    }

    /**
     * While active it only records stopPending, so a paused player survives and playNext finishes
     * the job later. Otherwise it unregisters receivers and listeners, sends action 10, releases
     * the session, focus, notification, players and Wi-Fi lock, and stops the service. Once the
     * session is gone, startMediaPlayer can't start anything.
     */
    public void shutdown() {
        boolean isPlayerActive = this.isPlayerActive();
        if (isPlayerActive) {
            this.stopPending = true;
        } else {
            if (this.headsetReceiver != null) {
                this.unregisterReceiver(this.headsetReceiver);
                this.headsetReceiver = null;
            }

            if (this.boardChangeReceiver != null) {
                LocalBroadcastManager.a(this).a(this.boardChangeReceiver);
                this.boardChangeReceiver = null;
            }

            if (this.pendingRequests != null) {
                this.pendingRequests.clear();
            }

            this.sendErrorStatus(10, 0);
            this.currentArtwork = null;
            this.releaseMediaSession();
            this.abandonAudioFocus2();
            this.removeNotification();
            this.releaseAllPlayers();
            this.releaseWifiLock();
            if (this.telephonyManager != null) {
                this.telephonyManager.listen(this.phoneStateListener, 0);
            }

            if (EventBus.a().b(this)) {
                EventBus.a().c(this);
            }

            this.stopSelf();
        }

    }

    /**
     * Releases preparing players, then prepared ones, then the selected player, and clears
     * currentFile last because releaseCurrentPlayer looks up its entry by that id.
     */
    public void releaseAllPlayers() {
        for (MediaPlayer player : this.pendingPlayers.keySet()) {
            this.releasePlayer(player);
        }

        this.pendingPlayers.clear();

        for (MediaPlayer player : this.preparedPlayers.values()) {
            this.releasePlayer(player);
        }

        this.preparedPlayers.clear();
        this.releaseCurrentPlayer();
        this.setCurrentFile(null);
    }

    private void refreshNotification() {
        this.updateNotification(false);
    }

    /**
     * Expects currentFile to be set; files with a non-empty shared code get no notification. The
     * builder is rebuilt each time from the session metadata that updateMediaSession has just
     * refreshed.
     */
    public synchronized void updateNotification(boolean onCompletion) {
        if (currentFile.getSharedCode().isEmpty()) {

            if (mediaSession != null) {
                this.updateMediaSession(onCompletion);
                MediaMetadataCompat notificationMetadata = this.mediaSession.d().a();
                if (notificationMetadata != null) {
                    PendingIntent notificationResultIntent = PendingIntent.getActivity(this, 0, new Intent(this.appContext, MainActivity.class), 0);
                    MediaDescriptionCompat description = notificationMetadata.a();
                    this.notificationBuilder = (new NotificationCompat.d(this.appContext, "JioAudioPlayerService")).a(description.b()).b(description.c()).a("com.meldalia.cloud.tej.client.services.audio").a(R.drawable.audio_notification).a(notificationResultIntent).a(this.defaultArtwork);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.mediaSession != null) {
                        this.notificationBuilder.a(false).e(1).a((new MediaStyleCompat.a()).a(0, 1, 2).a(this.mediaSession.c()).a(true)).d(ContextCompat.c(this.appContext, R.color.paletteCall2Action));
                    }

                    // The middle button shows pause while playing and play otherwise.
                    int playPauseResource = this.isMediaPlaying() ? R.drawable.ic_pause : R.drawable.ic_play;
                    // Each button broadcasts a MEDIA_BUTTON intent limited to this package, with
                    // its key code doubling as the request code; Intent equality ignores extras,
                    // so the distinct request codes keep the three PendingIntents from overwriting
                    // each other under FLAG_UPDATE_CURRENT.
                    Intent prevIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                    prevIntent.setPackage(this.appContext.getPackageName());
                    prevIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 88));
                    PendingIntent previousIntent = PendingIntent.getBroadcast(this.appContext, KeyEvent.KEYCODE_MEDIA_PREVIOUS, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notificationBuilder.a(new NotificationCompat.a(R.drawable.prev_action, "", previousIntent));
                    Intent playIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                    playIntent.setPackage(this.appContext.getPackageName());
                    playIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 85));
                    PendingIntent playIntentPending = PendingIntent.getBroadcast(this.appContext, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notificationBuilder.a(new NotificationCompat.a(playPauseResource, "", playIntentPending));
                    Intent nextIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                    nextIntent.setPackage(this.appContext.getPackageName());
                    nextIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, 87));
                    PendingIntent playNextIntent = PendingIntent.getBroadcast(this.appContext, KeyEvent.KEYCODE_MEDIA_NEXT, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    this.notificationBuilder.a(new NotificationCompat.a(R.drawable.next_action, "", playNextIntent));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    }

                    // After a completion with nothing playing, the notification stays posted but
                    // the service leaves the foreground; otherwise it stays in the foreground, and
                    // startForeground failures are ignored.
                    if (!this.isMediaPlaying() && onCompletion) {
                        this.notificationBuilder.b(false);
                        this.notificationManager.notify(notificationId, this.notificationBuilder.a());
                        this.stopForeground(false);
                    } else {
                        this.notificationBuilder.d(false);
                        try {
                            this.startForeground(notificationId, this.notificationBuilder.a());
                        } catch (Exception e) {
                        }
                    }

                    // Artwork loads only for a fresh update: embedded art from the local file when
                    // it is readable, otherwise the image transcode URL.
                    if (!onCompletion && this.currentFile != null) {
                        if (AudioFileUtils.hasLocalCopy(this.currentFile) && ContextCompat.b(this.getApplicationContext(), PermissionManager.PermissionCategory.STORAGE.getManifestPermission()) == 0) {
                            this.loadArtwork(this.currentFile.getPath(), true);
                        } else {
                            this.loadArtwork(this.currentFile.getImageTranscodeUrl(), false);
                        }
                    }

                }
            }
        }
    }

    /**
     * Loads artwork off the main thread and reposts the notification with it, or with the default
     * artwork when nothing loads. A null or empty URL loads nothing.
     */
    private void loadArtwork(final String artworkUrl, final boolean localFile) {

        if (artworkUrl != null && !artworkUrl.isEmpty()) {
            this.artworkTask = new ArtworkLoadTask() {
                @Override
                protected Bitmap doInBackground(Object... params) {
                    JioAudioPlayerService.this.currentArtwork = null;

                    try {
                        // Local files yield their embedded picture through MediaMetadataRetriever;
                        // no picture leaves the artwork null.
                        if (localFile) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(artworkUrl);
                            byte[] artwork = retriever.getEmbeddedPicture();
                            if (artwork != null) {
                                JioAudioPlayerService.this.currentArtwork = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
                            }
                        } else {
                            // localFile is false in this branch, so the loader's model is always
                            // built by Util.getImageModel.
                            JioAudioPlayerService.this.currentArtwork = (Bitmap) ImageLoader.b(JioAudioPlayerService.this.appContext).g().b(ImageOptions.a(ArtworkConstants.a)).b(localFile ? (Object) new ArtworkUrlModel(artworkUrl) : (Object) Util.getImageModel(artworkUrl, JioAudioPlayerService.this.appContext)).b(100, 100).get();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        JioAudioPlayerService.this.currentArtwork = null;
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        JioAudioPlayerService.this.currentArtwork = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        JioAudioPlayerService.this.currentArtwork = null;
                    }

                    // Any failure leaves currentArtwork null, which onPostExecute turns into the
                    // default artwork.
                    return JioAudioPlayerService.this.currentArtwork;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    JioAudioPlayerService.this.currentArtwork = (Bitmap) result;

                    try {
                        JioAudioPlayerService.this.notificationBuilder.a(R.drawable.audio_notification);
                        if (result != null && JioAudioPlayerService.this.notificationBuilder != null) {
                            JioAudioPlayerService.this.notificationBuilder.a((Bitmap) result);
                        } else if (JioAudioPlayerService.this.notificationBuilder != null) {
                            JioAudioPlayerService.this.notificationBuilder.a(JioAudioPlayerService.this.defaultArtwork);
                        }

                        // Re-posting follows playback: foreground while playing, a plain
                        // notification and no foreground otherwise.
                        if (JioAudioPlayerService.this.isMediaPlaying()) {
                            JioAudioPlayerService.this.notificationBuilder.d(false);
                            JioAudioPlayerService.this.startForeground(notificationId, JioAudioPlayerService.this.notificationBuilder.a());
                        } else {
                            JioAudioPlayerService.this.notificationBuilder.d(false);
                            JioAudioPlayerService.this.notificationManager.notify(notificationId, JioAudioPlayerService.this.notificationBuilder.a());
                            JioAudioPlayerService.this.stopForeground(false);
                        }

                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }

                }
            };
            this.artworkTask.executeOnExecutor(ArtworkLoadTask.FIXED_THREAD_EXECUTOR);
        }

    }

    /**
     * Leaves the foreground removing its notification, then cancels id 2534, the same value as
     * notificationId.
     */
    public void removeNotification() {
        this.stopForeground(true);
        if (this.notificationManager != null) {
            this.notificationManager.cancel(2534);
        }

    }

    /**
     * Creates the session whose callbacks go to SessionCallback; releaseMediaSession later nulls
     * the field.
     */
    private void initMediaSession() {
        this.mediaSession = new MediaSessionCompat(this, "Jio Audio Session");
        this.mediaSession.a(3);
        this.a(this.mediaSession.c());
        this.mediaSession.a((new PlaybackStateCompat.a()).a(0, 0L, 1.0F).a(560L).a());
        JioAudioPlayerService.SessionCallback sessionCallback = new JioAudioPlayerService.SessionCallback();
        this.mediaSession.a(sessionCallback);
    }

    /**
     * Wake mode 1 is PowerManager.PARTIAL_WAKE_LOCK, holding the CPU awake while the player plays.
     * Every player shares the same listener objects, which tell players apart through
     * pendingPlayers and audioSessionId.
     */
    private MediaPlayer createPlayer() {
        MediaPlayer newPlayer = new MediaPlayer();
        newPlayer.setWakeMode(this.appContext, 1);
        newPlayer.setOnPreparedListener(this.onPreparedListener);
        newPlayer.setOnCompletionListener(this.onCompletionListener);
        newPlayer.setOnBufferingUpdateListener(this.onBufferingUpdateListener);
        newPlayer.setOnInfoListener(this.onInfoListener);
        newPlayer.setOnErrorListener(this.onErrorListener);
        return newPlayer;
    }

    /**
     * Every item shares request code 1210 with FLAG_UPDATE_CURRENT, so each call updates the
     * extras of one PendingIntent to the latest item; a null item yields null.
     */
    @Nullable
    private PendingIntent buildFileIntent(IFile item) {
        if (item == null) {
            return null;
        } else {
            Intent deleteIntent = new Intent(this.appContext, NotificationActionReceiver.class);
            deleteIntent.setAction("com.meldalia.cloud.tej.client.players.audio.jioAudioPlayer");
            deleteIntent.putExtra("JIOSYSTEM_FILE_OBJ", item);
            deleteIntent.putExtra("FILE_KEY", item.getId());
            deleteIntent.putExtra("is_from_search", false);
            return PendingIntent.getBroadcast(this.appContext, 1210, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Marks the item to start as soon as it prepares, then picks and prepares its source.
     */
    private void startPlaybackOf(IFile m) {
        this.startWhenPrepared = true;
        this.initializeMediaPlayer(m);
    }

    /**
     * Turns a percentage into milliseconds: 25 on a 200000 ms track seeks to 50000. A duration of
     * 0 seeks to 0.
     */
    private void seekToPercent(int pct) {
        if (this.mediaPlayer != null) {
            int dur = this.getDuration();
            int pos = dur * pct / 100;
            this.mediaPlayer.seekTo(pos);
        }

    }

    /**
     * Refused while a call is off-hook. An item with a player preparing or prepared becomes
     * current and resumes; any other item is prepared and started when ready.
     */
    private void playFile(IFile mediaItem) {
        if (this.telephonyManager.getCallState() == 2) {
            this.reportErrorMessage(99, this.getString(R.string.call_in_progress));
        } else {
            AppLogger.debug("JioAudioPlayerService", "playFile: " + mediaItem.getTitle() + " player available? " + this.isPlayerReady(mediaItem));
            if (!this.isPlayerReady(mediaItem)) {
                this.startPlaybackOf(mediaItem);
            } else {
                this.setCurrentFile(mediaItem);
                this.resumePlayback();
            }
        }
    }

    private boolean isPlayerPlaying(MediaPlayer player) {
        boolean playing = false;
        if (player != null) {
            try {
                playing = player.isPlaying();
            } catch (IllegalStateException e) {
                AppLogger.debug("JioAudioPlayerService", "isPlayerPlaying: " + e.toString());
            }
        }

        return playing;
    }

    /**
     * A player still preparing counts as ready, not only a prepared one.
     */
    private boolean isPlayerReady(IFile mediaItem) {
        String mediaId = this.mediaIdOf(mediaItem);
        boolean ready = this.preparedPlayers.containsKey(mediaId);
        if (!ready) {
            for (String id : this.pendingPlayers.values()) {
                if (id.equals(mediaId)) {
                    ready = true;
                    break;
                }
            }
        }

        return ready;
    }

    /**
     * True only when the service is active and the id is the current file's.
     */
    private boolean isActiveAndPlaying(String mediaId) {
        return this.isPlayerActive() && this.isActiveMedia(mediaId);
    }

    private boolean isActiveFile(IFile mediaItem) {
        return mediaItem != null && this.isActiveMedia(mediaItem.getId());
    }

    /**
     * A null id never matches, even with no current file.
     */
    private boolean isActiveMedia(String mediaId) {
        String currentId = this.currentMediaId();
        AppLogger.debug("JioAudioPlayerService", "isActiveMedia .. mediaId=" + mediaId + ", getCurrentId=" + currentId);
        return mediaId != null && mediaId.equals(currentId);
    }

    /**
     * Makes the item current; a prepared player starts at once, otherwise startWhenPrepared is set
     * and preparation begins unless a player for the id is already preparing.
     */
    private void switchToFile(@NonNull IFile mediaItem) {
        String mediaId = this.mediaIdOf(mediaItem);
        this.setCurrentFile(mediaItem);
        if (this.preparedPlayers.containsKey(mediaId)) {
            this.startMediaPlayer();
        } else {
            this.startWhenPrepared = true;
            if (!this.pendingPlayers.containsValue(mediaId)) {
                this.initializeMediaPlayer(mediaItem);
            }
        }

    }

    /**
     * Starts nothing while either pause flag is set, after the session is released, or without a
     * current file. Audio focus is requested on each start and the grant isn't checked.
     */
    private void startMediaPlayer() {
        AppLogger.debug("JioAudioPlayerService", "startMediaPlayer mPausedByInterrupt? " + this.pausedByFocus + ", mPausedByHuman? " + this.pausedByUser);
        if (!this.pausedByFocus && !this.pausedByUser && (this.mediaSession != null) && (this.currentFile != null)) {
            AppLogger.debug("JioAudioPlayerService", "startMediaPlayer requestAudioFocus");
            this.requestAudioFocus2();
            // Selects the prepared player for currentFile; if none is prepared, the previously
            // selected player stays in mediaPlayer.
            this.selectPlayer(this.currentFile);
            if (this.mediaPlayer != null) {
                if (this.currentFile != null) {
                    this.currentFile.setUnread(false);
                }

                try {
                    this.mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AppLogger.debug("JioAudioPlayerService", "startMediaPlayer updateMediaSession");
                this.updateMediaSession(false);
                AppLogger.debug("JioAudioPlayerService", "startMediaPlayer send started message");
                if (this.currentFile != null) {
                    // Action 5 with position and duration marks the start; the progress thread
                    // then reports about once a second.
                    this.sendBundle(5, this.getPosition(), this.getDuration(), this.currentFile, null, null);
                }

                this.updateNotification(false);
                this.startProgressThread();
            }

        }
    }

    /**
     * Acts only while playing, so calling it paused or without a player does nothing. It reports
     * action 6, then action 1 with the position, pauses the session, refreshes the notification
     * and lets go of the Wi-Fi lock.
     */
    private void pauseMediaPlayer() {
        if (this.mediaPlayer != null && this.isMediaPlaying()) {
            this.mediaPlayer.pause();
            int current_position = this.getPosition();
            int duration = this.getDuration();
            this.sendStatusWithKey(6, current_position, duration, this.currentMediaId());
            this.sendStatusWithKey(1, current_position, duration, this.currentMediaId());
            this.mediaSession.a((new PlaybackStateCompat.a()).a(2, current_position, 1.0F).a(260L).a());
            this.updateNotification(false);
            this.releaseWifiLock();
        }

    }

    /**
     * Every change, null included, is sent as action 101 so the client tracks the current item.
     */
    private void setCurrentFile(IFile mediaItem) {
        this.currentFile = mediaItem;
        this.sendItemStatus(101, mediaItem);
    }

    private String mediaIdOf(IFile item) {
        return item == null ? null : item.getId();
    }

    private String currentMediaId() {
        return this.mediaIdOf(this.currentFile);
    }

    private String currentTitle() {
        return this.currentFile == null ? null : this.currentFile.getTitle();
    }

    /**
     * On completion, duration and position are reported as 0 with empty titles; otherwise the
     * title fills both title and subtitle. Any exception is swallowed.
     */
    private void updateMediaSession(boolean onCompletion) {
        try {
            if (this.mediaSession != null) {
                this.mediaSession.a(true);
                PendingIntent mActivePendingIntent = this.buildFileIntent(this.currentFile);
                this.mediaSession.b(mActivePendingIntent);
                this.mediaSession.a((new MediaMetadataCompat.a()).a("android.media.metadata.DURATION", onCompletion ? 0L : (long) this.getDuration()).a("android.media.metadata.DISPLAY_TITLE", onCompletion ? "" : this.currentTitle()).a("android.media.metadata.DISPLAY_SUBTITLE", onCompletion ? "" : this.currentTitle()).a());
                this.mediaSession.a((new PlaybackStateCompat.a()).a(3, onCompletion ? 0L : (long) this.getPosition(), 1.0F).a(258L).a());
                this.mediaSession.a(mActivePendingIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a daemon thread per call that sends action 1 with position and duration about once a
     * second and ends when the player stops playing. The wait is a timed sleep; nothing notifies
     * the runnable.
     */
    private void startProgressThread() {
        Thread notificationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (JioAudioPlayerService.this.isMediaPlaying()) {
                    int current_position = JioAudioPlayerService.this.getPosition();
                    int duration = JioAudioPlayerService.this.getDuration();
                    JioAudioPlayerService.this.sendStatusWithKey(1, current_position, duration, JioAudioPlayerService.this.currentMediaId());
                    synchronized (this) {
                        try {
                            this.wait(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        });
        notificationThread.setDaemon(true);
        notificationThread.setName("AUDIO   PROGRESS");
        notificationThread.start();
    }

    /**
     * Leaves mediaPlayer unchanged when no prepared player has the id.
     */
    private void selectPlayer(IFile mediaItem) {
        String mediaId = this.mediaIdOf(mediaItem);
        if (this.preparedPlayers.containsKey(mediaId)) {
            this.mediaPlayer = (MediaPlayer) this.preparedPlayers.get(mediaId);
        }

    }

    /**
     * Removes the prepared entry by the current id, so callers clear currentFile only after this;
     * clearing it first would leave the released player in preparedPlayers.
     */
    private void releaseCurrentPlayer() {
        if (this.mediaPlayer != null) {
            this.releasePlayer(this.mediaPlayer);
            String mediaId = this.currentMediaId();
            if (this.preparedPlayers.containsKey(mediaId)) {
                this.preparedPlayers.remove(mediaId);
            }

            this.mediaPlayer = null;
        }

    }

    /**
     * stop and release each tolerate IllegalStateException, so a player in any state can be
     * passed.
     */
    private void releasePlayer(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                AppLogger.debug("JioAudioPlayerService", "releaseMediaPlayer: stop .. " + e.toString());
            }

            try {
                player.release();
            } catch (IllegalStateException e) {
                AppLogger.debug("JioAudioPlayerService", "releaseMediaPlayer: release .. " + e.toString());
            }
        }

    }

    /**
     * Afterwards the field is null, so startMediaPlayer and updateNotification skip their session
     * work.
     */
    private void releaseMediaSession() {
        if (this.mediaSession != null) {
            this.mediaSession.a(false);
            this.mediaSession.b();
            this.mediaSession = null;
        }

    }


    /**
     * Requests full focus on the music stream through the listener built in the constructor; the
     * returned grant is ignored.
     */
    private void requestAudioFocus2() {
        AudioManager audioManager = (AudioManager) this.appContext.getSystemService(AUDIO_SERVICE);
        audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private void abandonAudioFocus2() {
        AudioManager audioManager = (AudioManager) this.appContext.getSystemService(AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this.audioFocusListener);
    }

    /**
     * Drops to 10% volume only while playing; ducked records it for the gain handler.
     */
    private void duckVolume() {
        if (this.isMediaPlaying()) {
            this.ducked = true;
            this.mediaPlayer.setVolume(0.1F, 0.1F);
        }

    }

    private void restoreVolume() {
        if (this.isMediaPlaying()) {

            this.mediaPlayer.setVolume(1.0F, 1.0F);
        }

    }

    private void acquireWifiLock() {
        if (this.wifiLock == null) {
            WifiManager wm = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            // Mode 1 is WifiManager.WIFI_MODE_FULL.
            this.wifiLock = wm.createWifiLock(1, "JioAudioPlayerLock");
            // a single release frees the lock however often it was acquired
            this.wifiLock.setReferenceCounted(false);
        }
        this.wifiLock.acquire();
    }

    private void releaseWifiLock() {
        if (this.wifiLock != null && this.wifiLock.isHeld()) {
            this.wifiLock.release();
        }

    }

    private boolean isPlaylistReady() {
        return this.playlist != null && this.playlistReady;
    }

    /**
     * Forgets every preparing player and pending URL before sending the error to the client.
     */
    protected void reportError(int action, JioTejException error) {
        this.pendingPlayers.clear();
        if (this.pendingRequests != null) {
            this.pendingRequests.clear();
        }

        this.sendErrorStatus(action, (Serializable) error);
    }

    /**
     * Wraps the message in an exception with error code LOCAL_ERROR, which is sent like any remote
     * error.
     */
    protected void reportErrorMessage(int action, String message) {
        JioTejException error = new JioTejException();
        error.setErrorMessage(message);
        error.setErrorCode("LOCAL_ERROR");
        this.reportError(action, error);
    }

    private void sendStatus(int action, int arg1, int arg2) {
        this.sendBundle(action, arg1, arg2, null, null, null);
    }

    private void sendItemStatus(int action, Parcelable mediaItem) {
        this.sendBundle(action, -1, -1, mediaItem, null, null);
    }

    private void sendErrorStatus(int action, Serializable error) {
        this.sendBundle(action, -1, -1, null, error, null);
    }

    /**
     * The key travels in the ERROR slot of the bundle, not a field of its own.
     */
    private void sendStatusWithKey(int action, int arg1, int arg2, String key) {
        this.sendBundle(action, arg1, arg2, null, key, null);
    }

    /**
     * Every status uses one bundle shape: arg1, arg2, MEDIA_PLAYER_ACTION, mActiveMedia, ERROR and
     * GET_PLAYLIST, sent with result code -1. The list is cast to ArrayList, so any other List
     * type would throw ClassCastException.
     */
    private void sendBundle(int action, int arg1, int arg2, Parcelable activeMedia, Serializable error, List<IFile> playlist_test) {
        Bundle b = new Bundle();
        b.putInt("arg1", arg1);
        b.putInt("arg2", arg2);
        b.putInt("MEDIA_PLAYER_ACTION", action);
        b.putParcelable("mActiveMedia", activeMedia);
        b.putSerializable("ERROR", error);
        b.putParcelableArrayList("GET_PLAYLIST", (ArrayList) playlist_test);
        if (this.resultReceiver != null) {
            this.resultReceiver.send(-1, b);
        }

    }

    /**
     * Success and failure both become a PlaybackUrlResult keyed by the original request URL, so
     * handlePlaybackUrlResult can match it to pendingRequests.
     */
    private void requestPlaybackUrl(final PlaybackUrlRequest request) {
        JioDriveAPI.getPlaybackUrl(App.getAppContext(), request.getUrl(), new JioFile.PlaybackUrlCallback() {
            @Override
            public void onPlaybackUrl(String playbackUrlResultStr) {
                PlaybackUrlResult playbackUrlResult = new PlaybackUrlResult(playbackUrlResultStr, request.getUrl(), (JioTejException) null);
                handlePlaybackUrlResult(playbackUrlResult);
            }

            @Override
            public void onError(JioTejException error) {
                PlaybackUrlResult playbackUrlResult = new PlaybackUrlResult((String) null, request.getUrl(), error);
                handlePlaybackUrlResult(playbackUrlResult);
            }
        });
    }


    /**
     * Acts only on answers whose URL is still pending and removes that entry; an answer for an
     * unknown URL clears every pending request.
     */
    private void handlePlaybackUrlResult(PlaybackUrlResult result) {
        this.currentArtwork = null;
        String requestUrl = result.getRequestUrl();
        AppLogger.debug("JioAudioPlayerService", "onEventMainThread: requestUrl=" + requestUrl);
        boolean shouldProcessResponse = requestUrl != null && pendingRequests.containsKey(requestUrl);
        if (shouldProcessResponse) {
            IFile file = pendingRequests.remove(requestUrl);
            if (file != null) {
                AppLogger.debug("JioAudioPlayerService", "onEventMainThread: file requested was " + file.getTitle());
                JioTejException ex = result.getError();
                if (ex != null) {
                    reportError(99, ex);
                    // This first group of codes refreshes all boards and stops the service.
                    if ("BRSOM0402".equalsIgnoreCase(ex.getErrorCode()) || "BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(ex.getErrorCode())) {
                        BoardSyncService.refreshBoards(JioAudioPlayerService.this);
                        stopPlayback();
                        shutdown();
                    } else {
                        // These codes drop the file from the playlist and refresh its board.
                        if ("BRSOM0403".equalsIgnoreCase(ex.getErrorCode()) || "BRSOM0412".equalsIgnoreCase(ex.getErrorCode())) {
                            removeFileById(file.getId());
                            BoardSyncService.refreshBoard(file.getParentKey(), this);
                        }
                        // Every other error marks the file failed.
                        if (!failedIds.contains(file.getId())) {
                            this.failedIds.add(file.getId());
                        }

                        // Only these two codes skip to another file, in the direction of the last
                        // move.
                        if ("SCLN0077".equals(ex.getErrorCode()) || "BRSOM0406".equals(ex.getErrorCode())) {
                            if (this.previousPending) {
                                this.playPreviousFile(file);
                            } else {
                                this.playNextFrom(file);
                            }
                        }
                    }
                } else {
                    String playbackUrl = result.getPlaybackUrl();

                    try {
                        // The stream starts as soon as it is prepared; fileIsLocal false takes the
                        // Wi-Fi lock.
                        this.startWhenPrepared = true;
                        AppLogger.debug("JioAudioPlayerService", "onEventMainThread: mStartWhenPrepared .. " + playbackUrl);
                        this.setDataSourceAndPrepare(file, playbackUrl, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        this.reportErrorMessage(99, "Can not play file");
                    }
                }
            } else {
                AppLogger.debug("JioAudioPlayerService", "onEventMainThread: NO RECORD OF REQUEST");
            }
        } else {
            this.pendingRequests.clear();
        }
    }

    /**
     * Unbinds the latest board connection, stops and shuts down, then quits the handler thread's
     * looper, which drops any intents still queued.
     */
    @Override
    public void onDestroy() {
        if (this.boardServiceConnection != null) {
            this.unbindService(this.boardServiceConnection);
        }
        this.stopPlayback();
        this.shutdown();
        this.handler.getLooper().quit();
    }
}

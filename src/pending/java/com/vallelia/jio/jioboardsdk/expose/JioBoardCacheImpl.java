/*
 * Holds the in-memory boards in a string-keyed ObservableRxList behind a lazily created singleton,
 * with a second list for cached board results. Comment, file and member lookups go through
 * getBoard by key and return a new empty list when the board is unknown. Files on a board are
 * ordered with uploads in progress first, and a new file is placed using the board's uploading
 * count. Upload progress, removal of uploads and the board's file count are kept up to date here.
 * Boards are sorted with public boards first, then by last-modified date, newest first.
 */
package com.vallelia.jio.jioboardsdk.expose;

import androidx.annotation.NonNull;

import com.vallelia.jio.jioboardsdk.system.JioBoard;
import com.vallelia.jio.jioboardsdk.system.JioBoardComment;
import com.vallelia.jio.jioboardsdk.system.JioBoardFile;
import com.vallelia.jio.jioboardsdk.system.JioBoardMember;
import com.vallelia.jio.jiosdk.rx.ObservableRxList;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import unnamed.BoardCache;

/**
 * JioBoard aspect of JioBoard SDK.
 */

public class JioBoardCacheImpl extends BoardCache {

    /**
     * The primary keyed store; getBoard reads its hashMap directly, and every per-board lookup
     * depends on it.
     */
    public final ObservableRxList<String, JioBoard> boards = new ObservableRxList<>(); // collection containing all boards
    /**
     * Filled only by addCachedBoards and read only by getCachedBoards; getBoard never looks here.
     */
    public final ObservableRxList<String, JioBoard> cachedBoards = new ObservableRxList<>();
    /**
     * volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    public static volatile BoardCache instance;

    public static BoardCache getInstance() {
        // The first check avoids taking the lock once the instance exists, and the second, inside
        // the lock, stops two threads from each creating one.
        if (instance == null) {
            synchronized (JioBoardCacheImpl.class) {
                if (instance == null) {
                    instance = new JioBoardCacheImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addBoard(@NonNull JioBoard board) {
        boards.add(board);

    }

    @Override
    public void addBoardFile(@NonNull JioBoardFile boardFile) {
        JioBoard board = getBoard(boardFile.getBoardKey());
        if (board != null) {
            board.getFileList().add(boardFile, board.getUploadingCount());
            // Only a finished file (empty upload status) triggers a re-sort, a higher file count
            // and an updateBoard; a file still uploading is added without changing the count.
            if (boardFile.getUploadFileStatus().isEmpty()) {
                board.getFileList().sortUsingComparator(fileComparator());
                board.incrementFileCount();
                updateBoard(board);
            }
        }
    }

    @Override
    public void addCachedBoards(@NotNull ArrayList<JioBoard> boardList) {
        try {
            cachedBoards.addAll(boardList); //cache result data
        } catch (Exception e) {
            // retry once
            try {
                cachedBoards.addAll(boardList);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void clearBoards() {
        boards.clearCacheData();

    }

    @Override
    public void clearCachedBoards() {
        cachedBoards.clear();

    }

    @Override
    public @Nullable
    JioBoard getBoard(@NonNull String boardKey) {
        // Gives null for an unknown key.
        return boards.hashMap.get(boardKey);
    }

    @Override
    public synchronized @NonNull
    ObservableRxList<String, JioBoard> getBoards() {
        return boards;
    }

    @Override
    public @NonNull
    JioBoardFile getBoardFile(@NonNull String boardKey, @NonNull String objectKey) {
        JioBoard jioBoard = getBoard(boardKey);
        // Stays null when the board is unknown or no file's object key matches; matching ignores
        // case and the first match wins.
        JioBoardFile boardFile = null;
        if (jioBoard != null) {
            for (JioBoardFile file : jioBoard.getFileList()) {
                if (file.getObjectKey().equalsIgnoreCase(objectKey)) {
                    boardFile = file;
                    break;
                }
            }
        }
        return boardFile;
    }

    @Override
    public synchronized @NonNull
    ObservableRxList<String, JioBoardComment> getComments(@NonNull String boardKey) {
        // The new empty list for an unknown board is not attached to any board, so anything added
        // to it is not kept.
        if(getBoard(boardKey) != null) return getBoard(boardKey).getCommentColl();
        return new ObservableRxList<>();
    }

    @Override
    public synchronized @NonNull
    ObservableRxList<String, JioBoardFile> getFiles(@NonNull String boardKey) {
        if(getBoard(boardKey) != null) return getBoard(boardKey).getFileList();
        return new ObservableRxList<>();
    }

    @Override
    public synchronized @NonNull
    ObservableRxList<String, JioBoardMember> getMembers(@NonNull String boardKey) {
        if(getBoard(boardKey) != null) return getBoard(boardKey).getMemberColl();
        return new ObservableRxList<>();
    }

    @Override
    public @NotNull
    ObservableRxList<String, JioBoard> getCachedBoards() {
        return cachedBoards;
    }

    @Override
    public void sortBoards() {
        // An empty list is left alone.
        if (boards.size() > 0) {
            boards.sortUsingComparator(boardComparator());
        }
    }

    @Override
    public void sortFiles(@NonNull String boardKey) {
        if (boards.getItemByKey(boardKey) != null && boards.getItemByKey(boardKey).getFileList().size() > 0) {
            boards.getItemByKey(boardKey).getFileList().sortUsingComparator(fileComparator());
        }
    }

    @Override
    public void removeBoard(@NonNull JioBoard board) {
        boards.remove(board);
    }

    @Override
    public void removeMissingUploads(@NotNull String uuid, @NotNull String boardKey) {
        JioBoard jioBoard = boards.getItemByKey(boardKey);
        if (jioBoard != null) {
            // drop uploading files of this uuid whose local file no longer exists
            for (int ii = 0; ii < jioBoard.getFileList().size(); ) {
                JioBoardFile jioBoardFile = jioBoard.getFileList().get(ii);
                // A file is dropped only if it is still uploading, its key contains the uuid as a
                // substring and no local file exists at its file URL.
                if (!jioBoardFile.getUploadFileStatus().isEmpty() && jioBoardFile.getKey().contains(uuid) && !new File(jioBoardFile.getFileUrl()).exists()) {
                    jioBoard.getFileList().remove(jioBoardFile);
                    continue;
                }
                ii++;
            }
        }

    }

    @Override
    public void removeUploadingFile(@NotNull String uuid, @NotNull String boardKey) {
        JioBoard jioBoard = boards.getItemByKey(boardKey);
        if (jioBoard != null) {
            JioBoardFile jioBoardFile = jioBoard.getFileList().getItemByKey(uuid);
            if (jioBoardFile != null) {
                jioBoard.getFileList().remove(jioBoardFile);
                // Lowering the uploading count matters because addBoardFile uses that count to
                // place new files.
                jioBoard.decrementUploadingCount();
            }
        }
    }

    @Override
    public void updateBoard(@NotNull JioBoard board) {
        boards.update(board);
    }

    @Override
    public void updateUploadProgress(@NotNull String uuid, @NotNull String boardKey, int progress, @NotNull String status) {
        JioBoard jioBoard = boards.getItemByKey(boardKey);
        if (jioBoard != null) {
            JioBoardFile jioBoardFile = jioBoard.getFileList().getItemByKey(uuid);
            if (jioBoardFile != null) {
                // Progress and status are changed on the file object in place, without calling
                // updateBoard.
                jioBoardFile.setFileUploadProgress(progress);
                jioBoardFile.setUploadFileStatus(status);
            }
        }

    }

    public final Comparator<JioBoard> boardComparator() {
        return new Comparator<JioBoard>() {
            @Override
            public int compare(@NonNull JioBoard o1, @NonNull JioBoard o2) {
                // When only one board is public, that board sorts first; when both or neither are
                // public, the board with the later last-modified date comes first.
                if (o2.isPublicBoard() && o1.isPublicBoard()) {
                    return o2.getLastModifiedDate().compareTo(o1.getLastModifiedDate());
                } else if (o2.isPublicBoard()) {
                    return 1;
                } else if (o1.isPublicBoard()) {
                    return -1;
                } else {
                    return o2.getLastModifiedDate().compareTo(o1.getLastModifiedDate());
                }
            }
        };
    }

    /**
     * A new comparator is built on each call; addBoardFile and sortFiles both sort with it.
     */
    public final Comparator<JioBoardFile> fileComparator() {
        return new Comparator<JioBoardFile>() {
            @Override
            public int compare(@NonNull JioBoardFile o1, @NonNull JioBoardFile o2) {
                // Two finished files are ordered newest first. Files still uploading are placed
                // ahead of finished ones and keep their order among themselves.
                if (o2.getUploadFileStatus().isEmpty() && o1.getUploadFileStatus().isEmpty()) {
                    return o2.getLastModifiedDate().compareTo(o1.getLastModifiedDate());
                } else if (!o2.getUploadFileStatus().isEmpty() && !o1.getUploadFileStatus().isEmpty()) {
                    return 0;
                } else if (!o2.getUploadFileStatus().isEmpty()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };
    }

}

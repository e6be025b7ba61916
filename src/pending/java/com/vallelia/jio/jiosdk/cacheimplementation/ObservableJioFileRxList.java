/*
 * Cache of file objects kept both as an ordered list and as a key-to-object map, with a
 * PublishProcessor that broadcasts RxList change records to subscribers. Lookups go through the
 * map, either by key or by a composite key made from a key or mime type, a pipe and a filter name,
 * while positional access and iteration use the list. sortUsingComparator and throwError emit
 * SORTED and ERROR records; clearCacheData empties both collections without emitting anything.
 */
package com.vallelia.jio.jiosdk.cacheimplementation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallelia.jio.jiosdk.util.FileFilterTypeList;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <p> It holds the generic of associated type
 * Its responsibility is to maintain cache of corresponding type
 */

public class ObservableJioFileRxList<V, T extends JioFileBaseObject<V>> implements Iterable<T> {

    /**
     * Synchronized for single calls, but per Collections.synchronizedList an iteration must hold
     * the list's own lock, which iterator() below does not take.
     */
    public final List<T> list = Collections.synchronizedList(new ArrayList<>());
    /**
     * Plain LinkedHashMap with no locking that keeps insertion order; nothing in this class adds
     * entries to it.
     */
    @NonNull
    public final LinkedHashMap<V, T> hashMap = new LinkedHashMap<>();
    /**
     * Static, so one sort setting is shared by every instance regardless of type parameters.
     */
    public static FileFilterTypeList.QUERY_SORT_LIST mMimeSortTypeToPass = FileFilterTypeList.QUERY_SORT_LIST.SORT_BY_DATE_CREATED;
    public HashMap<String, String> mLocalFileHashKeyMap;
    /**
     * A PublishProcessor keeps nothing, so subscribers only receive changes emitted after they
     * subscribe.
     */
    @NonNull
    private final PublishProcessor<RxList<T>> subject = PublishProcessor.create();

    public void clearCacheData() {
        list.clear();
        hashMap.clear();
    }

    public enum ChangeType {
        ADD,
        ADD_BULK,
        REMOVE,
        REMOVE_BULK,
        UPDATE,
        UPDATE_BULK,
        CLEAR,
        SORTED,
        ERROR,
        RENAME,
        EMPTY_LIST,
        MOVE
    }

    /**
     * This class can be used to know what action has been performed on the list
     *
     * @param <T>
     */
    public static class RxList<T> {
        public ChangeType changeType;
        public T item;
        public int changePos;
        public String mCurrentFolder;
        public String mNewFolder;
        public Throwable error;
        public T renamedFile;
        public List<T> oldList;
        public boolean isFolderObj;
        public long timestamp;
        public boolean isUiUpdateRequired;
        public boolean isFromUndo;
        public List<T> deletedFilesList;
        public int deletedFilesSize;
        public boolean isFromDelta;

        public RxList(ChangeType changeType, T item, int changePos) {
            this.changeType = changeType;
            this.changePos = changePos;
            this.item = item;
        }

        public RxList(ChangeType changeType, T item, int changePos, boolean isFolderObj) {
            this.changeType = changeType;
            this.changePos = changePos;
            this.item = item;
            this.isFolderObj = isFolderObj;
        }

        /**
         * Folder-move form: item stays null and changePos 0, while the record carries the new and
         * current folder, the timestamp and the UI and undo flags.
         */
        public RxList(ChangeType changeType, String newFolder, String currentFolder, long timestamp,
                      boolean isUiUpdateRequired, boolean isFromUndo) {
            this.changeType = changeType;
            this.isUiUpdateRequired = isUiUpdateRequired;
            this.mNewFolder = newFolder;
            this.mCurrentFolder = currentFolder;
            this.timestamp = timestamp;
            this.isFromUndo = isFromUndo;

        }
    }

    public T get(int index) {
        return list.get(index);
    }


    @Nullable
    public T getItemByKey(V key) {
        return hashMap.get(key);
    }


    /**
     * Builds key|filterName, so it only finds entries when V is String; a missing key returns
     * null.
     */
    public T getListByKey(String key, FileFilterTypeList.QUERY_FILTER_LIST filterName) {
        return hashMap.get(key + "|" + filterName.toString());
    }

    /**
     * Example: mimeType image/jpeg with filterName recent looks up image/jpeg|recent.
     */
    public T getListByMimeType(String mimeType, String filterName) {
        String hashKey = mimeType + "|" + filterName;
        return hashMap.get(hashKey);
    }


    @NonNull
    public Flowable<RxList<T>> getObservable() {
        return subject;
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }


    public int size() {
        return list.size();
    }


    public void sortUsingComparator(Comparator<T> comp, boolean notify) {
        // Copies the list before sorting so the SORTED record's oldList holds the previous order
        // while the list itself is sorted in place.
        List<T> oldList = list;
        oldList = new ArrayList<>(oldList);
        Collections.sort(list, comp);
        if (notify) {
            final RxList<T> change = new RxList<>(ChangeType.SORTED, null, 0);
            change.oldList = oldList;
            subject.onNext(change);
        }


    }


    public void throwError(Throwable error) {
        final RxList<T> change = new RxList<>(ChangeType.ERROR, null, 0);
        change.error = error;
        subject.onNext(change);
    }
}

package com.vallelia.jio.jiosdk.rx;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

/**
 * A keyed in-memory list (boards, board files, members, comments, messages) that publishes each
 * change to its subscribers: items are found by key, and every add, update, remove, clear and
 * sort is emitted as an {@link RxList} change.
 */
public class ObservableRxList<K, T extends BoardServiceLocator<K>> implements Iterable<T> {

    public final List<T> list = Collections.synchronizedList(new ArrayList<>());
    @NonNull
    public final LinkedHashMap<K, T> hashMap = new LinkedHashMap<>();
    @NonNull
    private final PublishProcessor<RxList<T>> subject = PublishProcessor.create();

    public enum ChangeType {
        ADD,
        ADD_BULK,
        REMOVE,
        REMOVE_BULK,
        UPDATE,
        UPDATE_BULK,
        CLEAR,
        SORTED,
        REFRESH,
        ERROR
    }

    /**
     * One change of the list: its type, the item and its position (for single-item changes),
     * the items and the list as it stood before (for bulk additions and removals) or the error.
     */
    public static class RxList<T> {
        public ChangeType changeType;
        public T item;
        public int position;
        public List<T> items;
        public List<T> oldList;
        public Throwable error;

        public RxList(ChangeType changeType, T item, int position) {
            this.changeType = changeType;
            this.item = item;
            this.position = position;
        }
    }

    public Flowable<RxList<T>> getObservable() {
        return subject;
    }

    public List<T> getList() {
        return list;
    }

    public T get(int index) {
        return list.get(index);
    }

    public T getItemByKey(K key) {
        return hashMap.get(key);
    }

    public int size() {
        return list.size();
    }

    public int length() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    /** Adds the item, or replaces the one with the same key in place. */
    public void add(T item) {
        T old = hashMap.get(item.getKey());
        if (old != null) {
            update(item);
            return;
        }
        list.add(item);
        hashMap.put(item.getKey(), item);
        subject.onNext(new RxList<>(ChangeType.ADD, item, list.size() - 1));
    }

    /** Inserts the item at the position, or replaces the one with the same key in place. */
    public void add(T item, int position) {
        T old = hashMap.get(item.getKey());
        if (old != null) {
            update(item);
            return;
        }
        list.add(position, item);
        hashMap.put(item.getKey(), item);
        subject.onNext(new RxList<>(ChangeType.ADD, item, position));
    }

    public void addAll(Collection<? extends T> items) {
        List<T> before = new ArrayList<>(list);
        List<T> added = new ArrayList<>();
        for (T item : items) {
            T old = hashMap.get(item.getKey());
            if (old != null) {
                list.set(list.indexOf(old), item);
            } else {
                list.add(item);
            }
            hashMap.put(item.getKey(), item);
            added.add(item);
        }
        RxList<T> change = new RxList<>(ChangeType.ADD_BULK, null, -1);
        change.items = added;
        change.oldList = before;
        subject.onNext(change);
    }

    /** Replaces the item with the same key; an item not in the list is added. */
    public void update(T item) {
        T old = hashMap.get(item.getKey());
        if (old == null) {
            add(item);
            return;
        }
        int pos = list.indexOf(old);
        list.set(pos, item);
        hashMap.put(item.getKey(), item);
        subject.onNext(new RxList<>(ChangeType.UPDATE, item, pos));
    }

    /** Replaces the items with the same keys (adding those not in the list), as one bulk change. */
    public void updateAll(Collection<? extends T> items) {
        List<T> updated = new ArrayList<>();
        for (T item : items) {
            T old = hashMap.get(item.getKey());
            if (old != null) {
                list.set(list.indexOf(old), item);
            } else {
                list.add(item);
            }
            hashMap.put(item.getKey(), item);
            updated.add(item);
        }
        RxList<T> change = new RxList<>(ChangeType.UPDATE_BULK, null, -1);
        change.items = updated;
        subject.onNext(change);
    }

    /** Removes the items with the same keys, as one bulk change. */
    public void removeAll(Collection<? extends T> items) {
        List<T> before = new ArrayList<>(list);
        List<T> removed = new ArrayList<>();
        for (T item : items) {
            T old = hashMap.remove(item.getKey());
            if (old != null) {
                list.remove(old);
                removed.add(old);
            }
        }
        RxList<T> change = new RxList<>(ChangeType.REMOVE_BULK, null, -1);
        change.items = removed;
        change.oldList = before;
        subject.onNext(change);
    }

    public void remove(T item) {
        T old = hashMap.remove(item.getKey());
        if (old == null) {
            return;
        }
        int pos = list.indexOf(old);
        list.remove(pos);
        subject.onNext(new RxList<>(ChangeType.REMOVE, old, pos));
    }

    public void clear() {
        clearCacheData();
        subject.onNext(new RxList<>(ChangeType.CLEAR, null, -1));
    }

    /** Empties the list without telling the subscribers. */
    public void clearCacheData() {
        list.clear();
        hashMap.clear();
    }

    public void sortUsingComparator(Comparator<T> comparator) {
        synchronized (list) {
            Collections.sort(list, comparator);
        }
        subject.onNext(new RxList<>(ChangeType.SORTED, null, -1));
    }

    public void throwError(Throwable error) {
        RxList<T> change = new RxList<>(ChangeType.ERROR, null, -1);
        change.error = error;
        subject.onNext(change);
    }
}

/*
 * Null-checked helpers over arrays, collections, maps and view groups: in-place filtering, element
 * search, iteration, guarded execution and random picking. The filter and contains helpers ask
 * their Availability or Checkable once per element, with no argument, and act on that answer for
 * the element just reached. The tryCatchRun helpers catch every Throwable, Errors included.
 */
package com.belnotra.core.tool;

import java.util.function.Consumer;
import app.core.Availability;
import java.util.function.BiConsumer;
import app.core.Checkable;
import app.core.Executable;
import app.core.ValueSupplier;
import app.core.Releasable;

import java.util.Objects;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 对类库功能的增强
 */
public class Enhance {

    /**
     * Copies the array into a new ArrayList and filters that copy, so the array itself is left
     * unchanged.
     */
    public static <T> List<T> filter(T[] array, Availability availability) {
        Objects.requireNonNull(array);
        List<T> filterCollection = new ArrayList<>();
        forEach(array, (element) -> {
            filterCollection.add(element);
        });
        filter(filterCollection, availability);
        return filterCollection;
    }

    /**
     * Removes in place through the iterator, so the collection must support Iterator.remove; an
     * unmodifiable one throws UnsupportedOperationException on its first rejection. Returns the
     * same collection.
     */
    public static <E, T extends Collection<E>> T filter(T collection, Availability availability) {
        Objects.requireNonNull(collection);
        Iterator<E> iterator = collection.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            if (!availability.isAvailable()) {
                iterator.remove();
            }
        }
        return collection;
    }

    /**
     * Changes and returns the same map; an entry is dropped whenever filter.isChecked() is false
     * at that step.
     */
    public static <K, V> Map<K, V> mapFilter(Map<K, V> map, Checkable filter) {
        Objects.requireNonNull(map);
        Iterator<K> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            K k = iterator.next();
            V v = map.get(k);
            if (!filter.isChecked()) {
                iterator.remove();
                map.remove(k);
            }
        }
        return map;
    }

    /**
     * True at the first element for which isAvailable() is true; an empty collection gives false.
     */
    public static <E, T extends Collection<E>> boolean contains(T collection, Availability availability) {
        Objects.requireNonNull(collection);
        Iterator<E> iterator = collection.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            if (availability.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static <T> void forEach(T[] array, Consumer<T> visit) {
        Objects.requireNonNull(array);
        for (T item : array) {
            visit.accept(item);
        }
    }

    public static <K, V> void forEach(Map<K, V> map, BiConsumer<K, V> visit) {
        Objects.requireNonNull(map);
        // Reuses the Iterable overload on entrySet, so the map's own iteration order is kept.
        forEach(map.entrySet(), (Map.Entry<K, V> entry) -> {
            visit.accept(entry.getKey(), entry.getValue());
        });
    }

    public static <T> void forEach(Iterable<T> array, Consumer<T> visit) {
        Objects.requireNonNull(array);
        for (T item : array) {
            visit.accept(item);
        }
    }

    /**
     * 遍历ViewGroup中的一级子View
     */
    public static void traverseViewGroupChildView(@NonNull ViewGroup viewGroup, @NonNull Consumer<View> consumer) {
        // Visits only direct children and skips null slots; nested groups are not descended into.
        int viewCount = viewGroup.getChildCount();
        if (viewCount <= 0) {
            return;
        }
        for (int i = 0; i < viewCount; i++) {
            final View curView = viewGroup.getChildAt(i);
            if (curView != null) {
                consumer.accept(curView);
            }
        }
    }

    public static void tryCatchRun(Executable runnable) {
        try {
            runnable.execute();
        } catch (Throwable e) {
        }
    }

    public static <T> T tryCatchRun(ValueSupplier<T> supplier, T defaultValue) {
        try {
            return supplier.run();
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static void tryCatchRun(Executable runnable, @NonNull Releasable detach) {
        try {
            runnable.execute();
        } catch (Throwable e) {
            // release runs only on failure; if it throws, that exception leaves this method.
            detach.release();
        }
    }

    @Nullable
    public static <T> T random(T... option) {
        if (option != null && option.length > 0) {
            // A new Random per call; nextInt(n) yields 0 to n-1, so three options give an index of
            // 0, 1 or 2. Null or empty input gives null.
            Random random = new Random();
            int index = random.nextInt(option.length);
            return (T) option[index];
        }
        return null;
    }

    @Nullable
    public static <E, T extends Collection<E>> E random(T collection) {
        if (collection != null && collection.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(collection.size());
            // toArray copies the collection on each call, and the pick follows its iteration
            // order.
            return (E) collection.toArray()[index];
        }
        return null;
    }

}

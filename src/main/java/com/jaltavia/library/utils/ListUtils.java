/*
 * Static helpers for lists: converting elements to strings, filtering with the nested Predicate
 * callback, picking the first, last, indexed or a random item, and reversing in place. Most
 * lookups return null instead of throwing when the list is null or empty, so callers must check
 * results for null.
 */
package com.jaltavia.library.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ListUtils {

    /**
     * Returns null, not an empty list, for a null or empty source; a null element would throw
     * NullPointerException at toString.
     */
    public static <T> List<String> converList(List<T> sources) {
        if (isEmpty(sources)) {
            return null;
        }
        List<String> results = new ArrayList<>();
        for (T t : sources) {
            results.add(t.toString());
        }
        return results;
    }

    /**
     * Built on converList, so a null or empty source gives null rather than a zero-length array.
     */
    public static <T> String[] converToSArray(List<T> sources) {
        List<String> sources1 = converList(sources);
        if (isEmpty(sources1)) {
            return null;
        }
        String[] results = new String[sources1.size()];
        sources1.toArray(results);
        return results;
    }

    /**
     * Keeps the accepted elements in their original order in a new list; the source list is left
     * unchanged.
     */
    public static <T> List<T> filter(List<T> sources, Predicate<T> filter) {
        if (sources == null) {
            return null;
        }
        List<T> result = new ArrayList<T>();
        for (T source : sources) {
            if (filter.apply(source)) {
                result.add(source);
            }
        }
        return result;
    }

    public interface Predicate<T> {
        boolean apply(T type);
    }

    /**
     * Returns the first element the predicate accepts, or null when none match or the list is
     * null.
     */
    public static <T> T filterObject(List<T> sources, Predicate<T> filter) {
        if (sources == null) {
            return null;
        }
        for (T source : sources) {
            if (filter.apply(source)) {
                if (filter.apply(source)) {
                    return source;
                }
            }
        }
        return null;
    }

    public static <T> T getRandomItem(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }
        Random random = new Random();
        // The index is drawn from 0 to size minus 1, so every position can be picked.
        int index = random.nextInt(list.size());
        return list.get(index);
    }

    /**
     * 反轉List
     *
     * @param list
     * @param <T>
     * @return
     */
    public static <T> List<T> reverse(List<T> list) {
        return reverse(list, 0, list.size() - 1);
    }

    /**
     * Swaps the two ends and recurses inward until the indices meet, changing the given list
     * itself. For [a,b,c,d] it swaps 0 and 3, then 1 and 2, then stops at p1=2, p2=1. An empty
     * list gives p2=-1 and comes back unchanged.
     */
    public static <T> List<T> reverse(List<T> list, int p1, int p2) {
        if (p1 < p2) {
            T t = list.get(p2);
            list.set(p2, list.get(p1));
            list.set(p1, t);
            return reverse(list, p1 + 1, p2 - 1);
        }
        return list;
    }

    /**
     * 获取List中的第一个数据
     *
     * @param list 列表
     * @param <T>  泛型
     * @return 第一个数据
     */
    public static <T> T getFirst(List<T> list) {
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public static <T> T getItemWithIndex(List<T> list, int index) {
        if (list != null && !list.isEmpty()) {
            // A negative index passes this check and reaches list.get, which throws.
            if (index >= list.size()) {
                return null;
            }
            return list.get(index);
        }
        return null;
    }

    /**
     * 获取List中的最后一个数据
     *
     * @param list 列表
     * @param <T>  泛型
     * @return 最后一个数据
     */
    public static <T> T getLast(List<T> list) {
        if (list != null && !list.isEmpty()) {
            return list.get(list.size() - 1);
        }
        return null;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

}

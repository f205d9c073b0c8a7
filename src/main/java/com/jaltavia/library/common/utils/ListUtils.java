package com.jaltavia.library.common.utils;

import com.jaltavia.library.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class ListUtils {

    /**
     * Filter library defined for our needs.
     *
     * @param <T> The element class.
     */
    public interface Predicate<T> {
        /**
         * match filter or not
         *
         * @param type element
         * @return true if matches, false otherwise.
         */
        boolean apply(T type);
    }

    /**
     * convert list of T to list of String
     *
     * @param list a list
     * @param <T>
     * @return a converted list of string
     */
    public static <T> List<String> converList(List<T> list) {
        // Null or empty input yields null rather than an empty list. A null element throws from
        // toString().
        List<String> slist = null;
        if (!isEmpty(list)) {
            slist = new ArrayList<String>();
            for (T t : list) {
                slist.add(t.toString());
            }
        }

        return slist;
    }

    /**
     * convert a list to a string array
     *
     * @param list a list
     * @param <T>
     * @return a converted string array
     */
    public static <T> String[] converToSArray(List<T> list) {
        // Yields null, not an empty array, when converList gives null for null or empty input.
        String[] sArray = null;
        List<String> slist = converList(list);
        if (!isEmpty(slist)) {
            sArray = new String[slist.size()];
            slist.toArray(sArray);
        }

        return sArray;

    }

    /**
     * Filters a collection based on a boolean predicate.
     *
     * @param unfiltered The collection to filter.
     * @param predicate  The predicate to test.
     * @return A collection containing only the elements that passed the test.
     */
    public static <T> List<T> filter(List<T> unfiltered, Predicate<T> predicate) {
        // Null input gives null. Empty input gives a new empty list. Matches keep their original
        // order.
        if (null == unfiltered) {
            return null;
        }
        final List<T> filtered = new ArrayList<T>();
        for (T element : unfiltered) {
            if (predicate.apply(element)) {
                filtered.add(element);
            }
        }
        return filtered;
    }

    /**
     * get a filtered object from list of object
     *
     * @param unfiltered
     * @param predicate
     * @param <T>
     * @return a filtered object
     */
    public static <T> T filterObject(List<T> unfiltered, Predicate<T> predicate) {
        if (null == unfiltered) {
            return null;
        }
        T object = null;
        for (T element : unfiltered) {
            // The predicate runs twice on each element that passes the first test. Returns the
            // first match, or null when nothing matches.
            if (predicate.apply(element) && predicate.apply(element)) {
                object = element;
                break;
            }
        }
        return object;
    }

    /**
     * get a random item from list
     *
     * @param list
     * @param <T>
     * @return a random item
     */
    public static <T> T getRandomItem(List<T> list) {
        if (EmptyUtils.isEmpty(list)) {
            return null;
        }

        // nextInt(size) returns 0 to size - 1, so the index is always in range. For example, size
        // 3 gives 0, 1 or 2.
        Random random = new Random();
        int rdm = random.nextInt(list.size());
        return list.get(rdm);
    }

    /**
     * reverse a list
     *
     * @param list
     * @param <T>
     * @return a reversed list
     */
    public static <T> List<T> reverse(List<T> list) {
        // An empty list gives end = -1, so the list comes back unchanged. A null list throws from
        // list.size().
        return reverse(list, 0, list.size() - 1);

    }

    /**
     * reverse a list
     *
     * @param list
     * @param start
     * @param end
     * @param <T>
     * @return a reversed list
     */
    public static <T> List<T> reverse(List<T> list, int start, int end) {
        // 交换元素直到它们在中间相遇。
        if (start < end) {
            // 交换元素Ø（1）时间。
            T temp = list.get(end);
            // Swaps in place, so the caller's list is changed and the same instance is returned.
            // There is one recursive call per swapped pair, so stack depth grows with size / 2.
            list.set(end, list.get(start));
            list.set(start, temp);
            reverse(list, start + 1, end - 1);
        } else
            return list;
        return list;
    }

    /**
     * get first item
     *
     * @param list list
     * @param <T>
     * @return a first item
     */
    public static <T> T getFirst(List<T> list) {
        return (null == list || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * get the item with index
     *
     * @param list  list
     * @param index index
     * @param <T>
     * @return item with index
     */
    public static <T> T getItemWithIndex(List<T> list, final int index) {
        // An out-of-range index returns null instead of throwing. A stored null element looks the
        // same as a miss.
        return (null == list || list.isEmpty() || index < 0 || index >= list.size()) ? null : list.get(index);
    }

    /**
     * get last item
     *
     * @param list list
     * @param <T>
     * @return a last item
     */
    public static <T> T getLast(List<T> list) {
        return (null == list || list.isEmpty()) ? null : list.get(list.size() - 1);
    }

    /**
     * check list is empty or not
     * <p>
     * <b>Note:</b> if list is null or its size is zero, return true, otherwise return false
     *
     * @param list a list
     * @param <T>
     * @return true if list is null or its size is zero, otherwise false
     */
    public static <T> boolean isEmpty(List<T> list) {
        return null == list || 0 == list.size();
    }

}

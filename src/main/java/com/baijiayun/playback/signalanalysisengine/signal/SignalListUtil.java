/*
 * Searches lists of signals by getTime with a binary search and cuts sublists without throwing on
 * bad bounds. On an exact hit, searchIndex moves to the first match, or with isReversed to the end
 * of the run of matches; otherwise it returns the insertion point. indexAtTime builds on
 * searchIndex to pick an element at or just before a time. safeSubList turns the index pairs that
 * callers get from these searches into list views.
 */
package com.baijiayun.playback.signalanalysisengine.signal;

import java.util.Collections;
import java.util.List;

/**
 * Signal 队列数据的搜索等工具
 */
public class SignalListUtil {

    /**
     * The result is a subList view backed by targetList. Null or empty lists, a negative start,
     * reversed bounds or a start at or past the size all give the immutable empty list, and an end
     * past the size is clamped; for example, size 5 with (3, 9) gives subList(3, 5).
     */
    public static <T extends Signal> List<T> safeSubList(List<T> targetList, int fromIndex, int endIndex) {
        if (targetList == null || targetList.size() == 0) {
            return Collections.emptyList();
        }
        if (fromIndex < 0) {
            return Collections.emptyList();
        }
        if (fromIndex > endIndex) {
            return Collections.emptyList();
        }
        if (fromIndex >= targetList.size()) {
            return Collections.emptyList();
        }
        if (endIndex > targetList.size()) {
            return targetList.subList(fromIndex, targetList.size());
        } else {
            return targetList.subList(fromIndex, endIndex);
        }
    }

    /**
     * A null list gives -1, but an empty list gives 0, so callers must still check the size before
     * calling get.
     */
    public static int indexAtTime(List<? extends Signal> list, int time) {
        if (list == null) {
            return -1;
        }
        int index = searchIndex(list, time, false);
        if (index <= 0) {
            return 0;
        }
        if (index >= list.size()) {
            return list.size() - 1;
        }
        //处理 signal.time > time 或者 未修改的 shape 的情况
        while (index > 0 && list.get(index).getTime() > time) {
            index--;
        }
        return index;
    }

    /**
     * 下面的搜索有可能会因为 shape这类数据在播放过程中会调整时间偏移，而出现不正确的顺序
     * 对于这类操作那么暂时使用这里的快速搜索指定时间范围的搜索来找到对应的元素，在某些时候结果可能会不准确
     */
    public  static int searchIndex(List<? extends Signal> list, int key, boolean isReversed) {
        // The whole list is searched; an empty list skips the loop and returns 0.
        return binarySearchIndex(list, key, 0, list.size(), isReversed);
    }

    private static int binarySearchIndex(List<? extends Signal> list, int key, int fromIndex,int toIndex, boolean isReversed) {
        for(;fromIndex <= toIndex - 1;){
            // + binds tighter than >>>, so this is (fromIndex + toIndex - 1) >>> 1, and the
            // unsigned shift keeps the midpoint non-negative even if the sum overflows.
            int midIndex = fromIndex + toIndex - 1 >>> 1;
            Signal signal = list.get(midIndex);
            if (signal.getTime() > key) {
                toIndex = midIndex;
                continue;
            }else if (signal.getTime() < key) {
                fromIndex = midIndex + 1;
                continue;
            } else {
                return expandToEdge(list, key, midIndex, isReversed);
            }
        }
        // No exact hit: fromIndex is now the first index whose time exceeds key, or the size when
        // none does.
        return fromIndex;
    }

    private static int expandToEdge(List<? extends Signal> list, int key, int searchIndex, boolean isReversed) {
        if (searchIndex == 0 && !isReversed) {
            //注意：快速查找不会搜寻最左侧边缘
            return searchIndex;
        }
        //搜索边缘位置
        if (isReversed) {
            int endIndex = list.size() -1;
            while (searchIndex < endIndex) {
                if (list.get(searchIndex).getTime() == key) {
                    searchIndex++;
                }else {
                    break;
                }
            }
            return searchIndex;
        }else {
            // Example: times [10,20,20,20] with key 20 hit at 1, which steps to 0 and returns 1.
            // The reversed branch walks 1, 2, 3 and stops at the last index, returning 3 even
            // though it still matches.
            while (searchIndex >= 0) {
                if (list.get(searchIndex).getTime() == key) {
                    searchIndex--;
                }else {
                    break;
                }
            }
            return searchIndex + 1;
        }
    }
}

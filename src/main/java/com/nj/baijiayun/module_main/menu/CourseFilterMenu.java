/*
 * Backs a two-column drop-down menu. Column 0 lists "全部类型" (all types) and then each course type
 * marked shown; column 1 lists the three sort names. setCourseTypes must run before the menu reads
 * its choices, because onChoose maps an index back into the same courseTypes list. Every choice
 * changes the one shared UiState and passes that same object to the callback, so the receiver sees
 * the latest pick of both columns.
 */
package com.nj.baijiayun.module_main.menu;

import com.nj.baijiayun.module_common.widget.dropdownmenu.DropDownMenu;
import com.nj.baijiayun.module_main.bean.UiState;
import com.nj.baijiayun.module_main.bean.CourseTypeBean;
import com.nj.baijiayun.module_public.bean.PublicAttrClassifyBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The course list's filter: a course type column (all, or one shown type) and a sort column; each
 * choice updates one UiState and hands it to the callback.
 */
public class CourseFilterMenu {
    /**
     * A sort's position in this list is the index stored by setLevel, so 0 is the overall sort.
     */
    private static final List<String> SORTS = Arrays.asList("综合排序", "最新", "最热");
    private final UiState state = new UiState();
    private final List<CourseTypeBean> courseTypes = new ArrayList<>();
    private List<PublicAttrClassifyBean> classifyList = new ArrayList<>();

    public interface Callback {
        void onFilter(UiState state);
    }

    public CourseFilterMenu() {
        state.setTitle("");
    }

    /**
     * Keeps only the types whose isShow is true, and null leaves the list empty. For example, A
     * (shown), B (hidden) and C (shown) give the choices all, A, C.
     */
    public void setCourseTypes(List<CourseTypeBean> list) {
        courseTypes.clear();
        if (list == null) return;
        for (CourseTypeBean bean : list) {
            if (bean.isShow()) courseTypes.add(bean);
        }
    }

    public void setClassifyList(List<PublicAttrClassifyBean> list) {
        classifyList = list == null ? new ArrayList<>() : list;
    }

    public DropDownMenu.MenuAdapter createMenuAdapter(Callback callback) {
        return new DropDownMenu.MenuAdapter() {
            @Override
            public int getMenuCount() {
                return 2;
            }

            @Override
            public String getMenuTitle(int column) {
                return column == 0 ? "全部类型" : SORTS.get(0);
            }

            @Override
            public List<String> getChoices(int column) {
                if (column == 1) return SORTS;
                List<String> names = new ArrayList<>();
                names.add("全部类型");
                for (CourseTypeBean bean : courseTypes) names.add(bean.getName());
                return names;
            }

            @Override
            public void onChoose(int column, int index) {
                if (column == 1) {
                    state.setLevel(index);
                } else if (index == 0) {
                    state.setIndex(0);
                    state.markInactive();
                } else {
                    // The choice index is one past the list index, because row 0 is "all". Picking
                    // C above gives index 2, which reads courseTypes.get(1), so C's id is stored.
                    state.setIndex(courseTypes.get(index - 1).getId());
                    state.markActive();
                }
                callback.onFilter(state);
            }
        };
    }
}

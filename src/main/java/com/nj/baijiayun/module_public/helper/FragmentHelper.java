/*
 * Redraws an adapter whenever either of two LiveDataBus events fires; the observers use the
 * fragment as their lifecycle owner, so they are tied to its lifecycle.
 */
package com.nj.baijiayun.module_public.helper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.basic.utils.LiveDataBus;

/**
 * Ties a list to the user's state for as long as the fragment lives: when the user logs in or out,
 * or buys a course, the rows are drawn again.
 */
public class FragmentHelper {

    public static void bindAdapter(Fragment fragment, RecyclerView.Adapter adapter) {
        if (adapter == null) {
            return;
        }
        // The event value is ignored; any post redraws every row.
        LiveDataBus.get().with("login_status_change").observe(fragment, value -> adapter.notifyDataSetChanged());
        LiveDataBus.get().with("course_has_buy_success_by_pay").observe(fragment, value -> adapter.notifyDataSetChanged());
    }
}

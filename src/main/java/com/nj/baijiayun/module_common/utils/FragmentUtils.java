/*
 * Forwards to FragmentHelper.newInstance, so it builds the fragment by reflection and fails the
 * same way when the class has no usable constructor.
 */
package com.nj.baijiayun.module_common.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nj.baijiayun.module_common.helper.FragmentHelper;

/**
 * Makes a fragment of a class with its arguments (FragmentHelper's).
 */
public class FragmentUtils {

    public static <T extends Fragment> T newFragment(Bundle args, Class<T> type) {
        return FragmentHelper.newInstance(args, type);
    }
}

/*
 * Builds a fragment by reflection through its no-argument constructor and attaches the given
 * bundle as its arguments.
 */
package com.nj.baijiayun.module_common.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Makes a fragment of a class with its arguments.
 */
public class FragmentHelper {

    public static <T extends Fragment> T newInstance(Bundle args, Class<T> type) {
        try {
            T fragment = type.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a public no-argument constructor", e);
        }
    }
}

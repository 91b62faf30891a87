/*
 * A dagger-android subcomponent that injects MyCourseFragment. Its nested Builder fixes the
 * builder's type to this fragment.
 */
package com.nj.baijiayun.module_course.ui.wx.mylearnlist;

import dagger.android.AndroidInjector;

/**
 * Injector for MyCourseFragment, with a builder typed to the same fragment.
 */
public interface MyCourseFragmentSubcomponent extends AndroidInjector<MyCourseFragment> {

    /**
     * Abstract with no members; it inherits everything from AndroidInjector.Builder for
     * MyCourseFragment.
     */
    abstract class Builder extends AndroidInjector.Builder<MyCourseFragment> {
    }
}

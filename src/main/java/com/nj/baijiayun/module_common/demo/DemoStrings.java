/*
 * Static methods that return fixed strings; the activity argument is ignored.
 */
package com.nj.baijiayun.module_common.demo;

public abstract class DemoStrings {

    static String provideFirstValue(DemoActivity activity) {
        return "112";

    }

    static String provideSecondValue(DemoActivity activity) {
        return "99";
    }


}

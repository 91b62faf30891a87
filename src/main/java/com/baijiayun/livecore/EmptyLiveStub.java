/*
 * Declares an empty class with no fields or methods.
 */
package com.baijiayun.livecore;

public class EmptyLiveStub {
}

/*
 * Stand-in for the WebRTC class CalledByNative (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}

/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the annotation that
 * marks a view field to be found by id (and optionally given its host as click listener).
 */
package com.zcx.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {

    int value();

    boolean isClick() default false;
}

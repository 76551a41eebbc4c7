/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the cache policy name
 * of a request; the stand-in accepts and ignores it.
 */
package com.zcx.helper.http.note;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HttpCache {

    String name();
}

/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the annotation describing a
 * conversation template (which side its portrait is on: 1 left, 2 right).
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {

    String conversationType();

    int portraitPosition() default 1;
}

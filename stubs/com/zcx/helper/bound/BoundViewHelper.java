/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the binder that fills
 * a host's @BoundView fields from a view tree.
 */
package com.zcx.helper.bound;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BoundViewHelper {

    /**
     * Binds the @BoundView fields of host's class and superclasses to the views found under root.
     * Fields whose id is not under root are left as they are.
     */
    public static View boundView(Object host, View root) {
        if (host == null || root == null) {
            return root;
        }
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BoundView bound = field.getAnnotation(BoundView.class);
                if (bound == null) {
                    continue;
                }
                View view = root.findViewById(bound.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(Modifier.isStatic(field.getModifiers()) ? null : host, view);
                } catch (Exception e) {
                    throw new RuntimeException("Can't bind " + c.getName() + "." + field.getName(), e);
                }
                if (bound.isClick() && host instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) host);
                }
            }
        }
        return root;
    }
}

/*
 * Connects two required views in a CollageActivity2 layout to the activity's onClick through
 * debouncing listeners, and detaches them on unbind. The one-argument constructor searches the
 * window's decor view. Unbind may run only once, because a second call throws.
 */
package com.lc.pjnk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.pjnk.R;

public class CollageActivity2_ViewBinding implements Unbinder{

    private CollageActivity2 target;
    /**
     * Kept only so that unbind can detach the listeners from these views.
     */
    private View collageNavigation1;
    private View collageNavigation2;

    @UiThread
    public CollageActivity2_ViewBinding(CollageActivity2 target){
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public CollageActivity2_ViewBinding(final CollageActivity2 target, View source){
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source, and the text names this binding
        // in that error.
        view = Utils.findRequiredView(source,R.id.collage_navigation1, "method 'onClick'");
        collageNavigation1 = view;
        // DebouncingOnClickListener lets rapid repeated taps reach onClick once, not once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.collage_navigation2, "method 'onClick'");
        collageNavigation2 =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks the bindings as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Clearing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        collageNavigation1.setOnClickListener(null);
        collageNavigation1 = null;
        collageNavigation2.setOnClickListener(null);
        collageNavigation2 = null;
    }
}

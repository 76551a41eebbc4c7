/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the base fragment. It
 * inflates layoutId(), binds the @BoundView fields and gives access to the AppCallBack registry.
 */
package com.zcx.helper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundViewHelper;

public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return BoundViewHelper.boundView(this, inflater.inflate(layoutId(), container, false));
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        AppApplication.getApplication().setAppCallBack(getClass(), appCallBack);
    }

    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> owner) {
        return (T) AppApplication.getApplication().getAppCallBack(owner);
    }

    public void startVerifyActivity(Class<? extends Activity> c) {
        startActivity(new Intent(getContext(), c));
    }

    public void startVerifyActivity(Class<? extends Activity> c, Intent extras) {
        startActivity(new Intent(getContext(), c).putExtras(extras));
    }
}

/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a ListView adapter
 * whose rows are drawn by a ViewHolder class named by the type arguments, or else nested in the
 * adapter's class.
 */
package com.zcx.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zcx.helper.bound.BoundViewHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AppHolderAdapter<T, H extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {

    protected Context context;

    private List<T> list;

    public AppHolderAdapter(Context context) {
        this(context, null);
    }

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder<T> holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder<T>) convertView.getTag();
        } else {
            holder = newHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            BoundViewHelper.boundView(holder, convertView);
            convertView.setTag(holder);
        }
        holder.load(context, position, convertView, getItem(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private ViewHolder<T> newHolder() {
        Class<?> holderClass = holderClass();
        try {
            Constructor<?> ctor = holderClass.getDeclaredConstructor(AppHolderAdapter.class);
            ctor.setAccessible(true);
            return (ViewHolder<T>) ctor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("Can't create " + holderClass.getName(), e);
        }
    }

    /** H as bound by the subclasses, or else a ViewHolder subclass nested in the class hierarchy. */
    private Class<?> holderClass() {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        for (Class<?> c = getClass(); c != AppHolderAdapter.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                TypeVariable<?>[] vars = c.getSuperclass().getTypeParameters();
                Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bindings.containsKey(arg)) {
                        arg = bindings.get(arg);
                    }
                    bindings.put(vars[i], arg);
                }
            }
        }
        Type h = bindings.get(AppHolderAdapter.class.getTypeParameters()[1]);
        if (h instanceof ParameterizedType) {
            h = ((ParameterizedType) h).getRawType();
        }
        if (h instanceof Class && concreteHolder((Class<?>) h)) {
            return (Class<?>) h;
        }
        for (Class<?> c = getClass(); c != AppHolderAdapter.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                if (concreteHolder(nested)) {
                    return nested;
                }
            }
        }
        throw new IllegalStateException("No ViewHolder found for " + getClass().getName());
    }

    private static boolean concreteHolder(Class<?> c) {
        return ViewHolder.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers());
    }

    public abstract static class ViewHolder<T> {

        public AppHolderAdapter appHolderAdapter;
        public Object object;

        protected ViewHolder(AppHolderAdapter adapter) {
            this.appHolderAdapter = adapter;
            this.object = adapter == null ? null : adapter.context;
        }

        protected abstract int resourceId();

        protected abstract void load(Context context, int position, View convertView, T item);
    }
}

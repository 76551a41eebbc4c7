/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a RecyclerView adapter
 * over a list of Items, each row drawn by the ViewHolder class registered for the item's class.
 */
package com.zcx.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zcx.helper.bound.BoundViewHelper;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String tag;

    private final Object object;
    private ArrayList<Item> list = new ArrayList<>();
    private final Map<Class<?>, Class<? extends ViewHolder>> holders = new HashMap<>();
    private final List<Class<?>> types = new ArrayList<>();
    private final Map<Class<?>, ViewHolder<?>> probes = new HashMap<>();

    /** object is a Context, an Activity or a support Fragment; it is handed to holders as object. */
    public AppRecyclerAdapter(Object object) {
        this.object = object;
    }

    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        holders.put(item, holder);
        if (!types.contains(item)) {
            types.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    public void setList(List<? extends Item> list) {
        this.list = list == null ? new ArrayList<Item>() : list instanceof ArrayList ? (ArrayList<Item>) list : new ArrayList<Item>(list);
        onListChanged();
    }

    public void addList(List<? extends Item> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        onListChanged();
    }

    public ArrayList<Item> getList() {
        return list;
    }

    public void remove(Item item) {
        list.remove(item);
        onListChanged();
    }

    public void clear() {
        list.clear();
        onListChanged();
    }

    public void addItem(Item... items) {
        list.addAll(Arrays.asList(items));
        onListChanged();
    }

    /** Keeps the items whose class is listed by cb and replaces all others with cb's new list. */
    public void keepItem(KeepItemCallBack cb) {
        List<Class<? extends Item>> keep = Arrays.asList(cb.getKeepItem());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!keep.contains(list.get(i).getClass())) {
                list.remove(i);
            }
        }
        List<Item> newList = cb.getNewList();
        if (newList != null) {
            list.addAll(newList);
        }
        onListChanged();
    }

    /** Hands cb the items of its type argument's class, in list order. */
    @SuppressWarnings("unchecked")
    public <T extends Item> void getItem(GetItemCallBack<T> cb) {
        Class<?> type = Item.class;
        Type s = cb.getClass().getGenericSuperclass();
        if (s instanceof ParameterizedType) {
            Type a = ((ParameterizedType) s).getActualTypeArguments()[0];
            if (a instanceof ParameterizedType) {
                a = ((ParameterizedType) a).getRawType();
            }
            if (a instanceof Class) {
                type = (Class<?>) a;
            }
        }
        List<T> items = new ArrayList<>();
        for (Item item : list) {
            if (type.isInstance(item)) {
                items.add((T) item);
            }
        }
        cb.onItemList(items);
        if (cb.index >= 0 && cb.index < items.size()) {
            cb.onItem(items.get(cb.index));
        }
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public RecyclerView.LayoutManager horizontalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    public RecyclerView.LayoutManager gridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    /** Called after every change of the list; notifies the view. */
    void onListChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = registered(list.get(position).getClass());
        ViewHolder<?> probe = probe(holders.get(itemClass), context());
        if (probe != null && !probe.reuse()) {
            return -1 - position * types.size() - types.indexOf(itemClass);
        }
        return types.indexOf(itemClass);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<?> itemClass = types.get(viewType >= 0 ? viewType : (-1 - viewType) % types.size());
        Class<? extends ViewHolder> holderClass = holders.get(itemClass);
        ViewHolder<?> probe = probe(holderClass, parent.getContext());
        View view = LayoutInflater.from(parent.getContext()).inflate(probe.resourceId(), parent, false);
        ViewHolder<?> holder = newHolder(holderClass, parent.getContext(), view);
        BoundViewHelper.boundView(holder, view);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder<Item>) holder).load(position, list.get(position));
    }

    private Class<?> registered(Class<?> itemClass) {
        for (Class<?> c = itemClass; c != null; c = c.getSuperclass()) {
            if (holders.containsKey(c)) {
                return c;
            }
        }
        throw new IllegalStateException("No ViewHolder registered for " + itemClass.getName());
    }

    /** A holder made on a placeholder view, to read its resourceId() and reuse(). */
    private ViewHolder<?> probe(Class<? extends ViewHolder> holderClass, Context context) {
        ViewHolder<?> probe = probes.get(holderClass);
        if (probe == null && context != null) {
            probe = newHolder(holderClass, context, new View(context));
            probes.put(holderClass, probe);
        }
        return probe;
    }

    private ViewHolder<?> newHolder(Class<? extends ViewHolder> holderClass, Context context, View view) {
        Context c = context();
        try {
            Constructor<? extends ViewHolder> ctor =
                    holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(this, c != null ? c : context, view);
        } catch (Exception e) {
            throw new IllegalStateException("Can't create " + holderClass.getName(), e);
        }
    }

    private Context context() {
        if (object instanceof Context) {
            return (Context) object;
        }
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    public static class Item implements Serializable {
    }

    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {

        public Context context;
        public AppRecyclerAdapter adapter;
        public Object object;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            this.object = adapter == null ? null : adapter.object;
            BoundViewHelper.boundView(this, itemView);
        }

        public abstract void load(int position, T item);

        public abstract int resourceId();

        /** false gives this holder's rows a view type of their own per position and item class. */
        public boolean reuse() {
            return true;
        }
    }

    public abstract static class GetItemCallBack<T extends Item> {

        private final int index;

        public GetItemCallBack() {
            this(0);
        }

        public GetItemCallBack(int index) {
            this.index = index;
        }

        public void onItem(T item) {
        }

        public void onItemList(List<T> list) {
        }
    }

    public interface KeepItemCallBack {

        Class<? extends Item>[] getKeepItem();

        List<Item> getNewList();
    }
}

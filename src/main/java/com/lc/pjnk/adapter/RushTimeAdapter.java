package com.lc.pjnk.adapter;

import android.content.Context;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class RushTimeAdapter extends AppRecyclerAdapter {

    public RushTimeAdapter(Context context) {
        super(context);
    }

    /**
     * One flash-sale time slot: its id, its name (the time) and its state label.
     */
    public static class RushTimeItem extends Item implements Serializable {
        public String id;
        public String name;
        public String state;
    }
}

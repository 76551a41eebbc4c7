/*
 * An event carrying an int position; the constructor always overwrites the zero default.
 */
package com.lc.pjnk.eventbus;

public class MainItem {
    public int position=0;
    public MainItem(int position){
        this.position=position;
    }
}

/*
 * An event payload holding a single type string for a dialog.
 */
package com.lc.pjnk.eventbus;

public class DialogType {
    public String type;
    public DialogType(String type){
        this.type=type;
    }
}

/*
 * An event carrying an int scroll progress value as its only field.
 */
package com.lc.pjnk.eventbus;

public class ScrollProgress {
    public int progress;

    public ScrollProgress(int progress) {
        this.progress = progress;
    }
}

/*
 * An event carrying a page value, held as a string rather than a number.
 */
package com.lc.pjnk.eventbus;

public class Page {
    public String page;
    public Page(String page) {
        this.page = page;
    }
}

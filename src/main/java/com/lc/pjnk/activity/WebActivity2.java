package com.lc.pjnk.activity;

/**
 * The auction page (extras "url", "title"): the same screen as WebActivity.
 */
public class WebActivity2 extends WebActivity {
}

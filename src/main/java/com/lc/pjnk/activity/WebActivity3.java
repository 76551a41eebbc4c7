package com.lc.pjnk.activity;

/**
 * The home shortcuts' information pages (extras "title", "url"): the same screen as WebActivity.
 */
public class WebActivity3 extends WebActivity {
}

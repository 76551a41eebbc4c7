package com.lc.pjnk.activity;

/**
 * A notice's page (extras "url", "title"): the same screen as WebActivity.
 */
public class MessageDetailActivity extends WebActivity {
}

package com.lc.pjnk.activity;

import com.lc.pjnk.conn.Conn;

/**
 * A help-centre article or a banner's page: the callers pass its "id" and "title". An article id
 * gives the help centre's page for it; a banner's id that is already an address is shown as it
 * is.
 */
public class HelpCenterWebActivity extends WebActivity {

    @Override
    public String getUrl() {
        String id = getIntent().getStringExtra("id");
        if (id != null && id.startsWith("http")) {
            return id;
        }
        return Conn.INLET_HELPCENTER_WEB + "?id=" + id;
    }
}

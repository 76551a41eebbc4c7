/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: a request sent as GET
 * with its fields as the query string.
 */
package com.zcx.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class AsyGet<T> extends AsyHttp<T> {

    public AsyGet(AsyCallBack<T> back) {
        super(back);
    }

    @Override
    HttpURLConnection connect(String url, List<Object[]> params) throws IOException {
        String query = encode(params);
        if (!query.isEmpty()) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return open(url, "GET");
    }
}

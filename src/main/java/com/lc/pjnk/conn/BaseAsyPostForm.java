/*
 * Form-post base bound to the same interface root as BaseAsyGet and BaseAsyPost. It adds no
 * parsing of its own.
 */
package com.lc.pjnk.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://shop.example/index.php/interfaces/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {
    public BaseAsyPostForm(AsyCallBack<T> back) {
        super(back);
    }
}

/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: one chip of a
 * RadioLineView, with its selected flag.
 */
package com.zcx.helper.view.line;

import java.io.Serializable;

public class LineEntity implements Serializable {

    public boolean isSelect;
}

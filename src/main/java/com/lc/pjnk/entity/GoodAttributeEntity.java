/*
 * A serializable attribute group: a title with a list of attribute rows, each row extending the
 * helper library's LineEntity.
 */
package com.lc.pjnk.entity;

import com.zcx.helper.view.line.LineEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodAttributeEntity implements Serializable {
    public String title;
    public List<Attribute>list=new ArrayList<>();
    public static class Attribute extends LineEntity implements Serializable {
        public String attribute;
    }
}

/*
 * Holds a two-level category tree, where each group carries its child items, plus one advert
 * record with a skip type, link and image.
 */
package com.lc.pjnk.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassilyInfo {
    public Adver adver=new Adver();
    public List<ClassilyGroup>list=new ArrayList<>();
    public static class Classily{
        public String id;
        public String parenTid;
        public String picUrl;
        public String title;
    }
    public static class ClassilyGroup{
        public String id;
        public String parenTid;
        public String picUrl;
        public String title;
        public List<Classily>list=new ArrayList<>();
    }
    /**
     * Non-static, so an Adver needs an enclosing ClassilyInfo, and the field initializer above
     * supplies one.
     */
    public class Adver{
        public String skip_type;
        public String linkUrl;
        public String ad_img;
    }
}

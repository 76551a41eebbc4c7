/*
 * An event naming which goods-page action fired, as one of seven EventType constants held in its
 * only field.
 */
package com.lc.pjnk.eventbus;

public class OnGoodClickEvent {
    public EventType eventType;
    public OnGoodClickEvent(EventType eventType){
        this.eventType=eventType;
    }
    public static enum EventType{
        ATTR,
        IMAGE_COMMENT,
        MORE_COMMENT,

        LOOK_CLASSFY,
        GOSHOP,
        LOOK_DETAILS,
        REFRESH,
    }
}

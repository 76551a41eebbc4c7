/*
 * An event whose only field is one of ten EventType constants, identifying the table entry that
 * was clicked.
 */
package com.lc.pjnk.eventbus;

public class OnTableClickEvent {
    public EventType eventType;
    public OnTableClickEvent(EventType eventType){
        this.eventType=eventType;
    }
    public static enum EventType{
        STOREHOME,
        ALL_GOODS,
        NEW,
        DYNAMIC,
        RECOMMEND,
        VOLUME,
        PRICE_LTOH,
        PRICE_HOLT,
        SINGLEFORM,
        GLIDEFORM
    }
}

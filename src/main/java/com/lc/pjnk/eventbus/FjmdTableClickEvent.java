/*
 * An event whose only field is one of four EventType constants, identifying which table control
 * was clicked.
 */
package com.lc.pjnk.eventbus;

public class FjmdTableClickEvent {
    public EventType eventType;
    public FjmdTableClickEvent(EventType eventType){
        this.eventType=eventType;
    }

    public static enum EventType{
        AllCLASSFY,
        NEARSHOP,
        PAIXU,
        SHAIXUAN
    }
}

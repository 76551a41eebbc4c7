/*
 * An event carrying a nickname string as its only field.
 */
package com.lc.pjnk.eventbus;

public class MyInfomationChange {
    public String nickname;
    public MyInfomationChange(String nickname){
        this.nickname=nickname;
    }
}

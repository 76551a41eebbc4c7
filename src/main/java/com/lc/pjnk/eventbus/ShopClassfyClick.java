/*
 * An event class with no fields, so the type of an instance is its whole message.
 */
package com.lc.pjnk.eventbus;

public class ShopClassfyClick {
}

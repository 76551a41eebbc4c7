/*
 * An event payload carrying an address string with its price string.
 */
package com.lc.pjnk.eventbus;

public class AddressPrice {
    public String address;
    public String price;
    public AddressPrice(String address,String price){
        this.address=address;
        this.price=price;
    }
}

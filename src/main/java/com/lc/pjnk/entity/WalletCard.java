/*
 * A plain pair of type and money strings for a wallet card entry.
 */
package com.lc.pjnk.entity;

public class WalletCard{
    public String type,money;
    public WalletCard(String type,String money){
        this.type=type;
        this.money=money;
    }
}

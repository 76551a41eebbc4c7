/*
 * Fetches the charge for freight_id and shop_id from a top-level "freight" object rather than
 * "data". On code 200 it fills an AddressChooseItem with price and renew_price and, when present,
 * the "ios_address" fields. It copies both prices onto Info as well. Other codes return an Info
 * with only code set and addressChooseItem left null.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.adapter.FrightAddressAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpFinish(true)
@HttpInlet("shop_goods/charge_freight")
public class ChangeFrightAsyGet extends BaseAsyGet<ChangeFrightAsyGet.Info> {
    public String freight_id, shop_id;

    public ChangeFrightAsyGet(AsyCallBack<ChangeFrightAsyGet.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject object) throws Exception {
        Info info = new Info();
        // The message goes to TOAST before the code check, so it is kept on failure too.
        TOAST = object.optString("message");
        info.code = object.optInt("code");
        if (info.code == 200) {
            FrightAddressAdapter.AddressChooseItem item = new FrightAddressAdapter.AddressChooseItem();
            // ios_address is optional. When it is absent, the item's address fields are not
            // assigned here, but the prices below are still read.
            if (object.optJSONObject("freight").optJSONObject("ios_address") != null) {
                item.id = object.optJSONObject("freight").optJSONObject("ios_address").optString("id");
                item.template_id = object.optJSONObject("freight").optJSONObject("ios_address").optString("template_id");
                item.phone = object.optJSONObject("freight").optJSONObject("ios_address").optString("phone");
                item.area_info = object.optJSONObject("freight").optJSONObject("ios_address").optString("area_info");
                item.address = object.optJSONObject("freight").optJSONObject("ios_address").optString("address");
                item.name = object.optJSONObject("freight").optJSONObject("ios_address").optString("name");
            }
            // The prices come from "freight" itself, independent of whether an address was
            // present.
            item.price = object.optJSONObject("freight").optString("price");
            item.renew_price = object.optJSONObject("freight").optString("renew_price");
            // The prices are duplicated onto Info so callers can read them without going through
            // addressChooseItem.
            info.price = item.price;
            info.renew_price = item.renew_price;
            info.addressChooseItem = item;
        }
        return info;
    }

    public static class Info {
        public int code;
        public String price, renew_price;
        public FrightAddressAdapter.AddressChooseItem addressChooseItem;
    }
}

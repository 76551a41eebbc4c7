/*
 * Requests the details of one bargaining record and flattens the JSON reply into an Info that
 * holds the record's fields and a list of helper entries. The caller sets id, and the constructor
 * fills user_id from stored preferences. Info is only filled when code is 200; otherwise the
 * caller gets an Info with just code set, its strings null and its list empty.
 */
package com.lc.pjnk.conn;

import com.lc.pjnk.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * user_id	砍+用户id
 * id	砍价id
 */
@HttpInlet("cut_down/details")
@HttpFinish(true)
public class CutCutDetailsGet extends BaseAsyGet<CutCutDetailsGet.Info> {
    public String user_id;
    public String id;

    public CutCutDetailsGet(AsyCallBack<Info> back) {
        super(back);
        user_id = BaseApplication.BasePreferences.readUid();
    }

    @Override
    protected CutCutDetailsGet.Info parser(JSONObject object) throws Exception {
        CutCutDetailsGet.Info info = new CutCutDetailsGet.Info();

        // TOAST takes the message whatever the code is, so failure replies still carry their text.
        TOAST = object.optString("message");

        JSONObject data = object.optJSONObject("data");

        info.code = object.optInt("code");

        // count, cut_self and cut_price come from the top level of the reply, so they are set even
        // when data is absent.
        if(info.code == 200){
            info.count =object.optString("count");
            // Only a value of 1 counts as true; a missing key reads as 0 and gives false.
            info.cut_self  =object.optInt("cut_self")==1;
            info.cut_price = object.optString("cut_price");
            if(data!=null){
                info.id = data.optString("id");
                info.member_id=data.optString("member_id");
                info.goods_id =data.optString("goods_id");
                info.attr =data.optString("attr");
                info.now_money =data.optString("now_money");
                info.price =data.optString("price");
                info.kj_num =data.optString("kj_num");
                info.final_money =data.optString("final_money");
                info.status =data.optString("status");
                info.title =data.optString("title");
                info.distance =data.optString("distance");
                info.chop_amount =data.optString("chop_amount");
                info.count_cut  =data.optString("count_cut");
                info.nickname =data.optString("nickname");
                // The stored path is appended to a fixed host prefix. An absent key gives just the
                // prefix, because optString returns an empty string.
                info.thumb_img = "http://shop.example/" + data.optString("thumb_img");
                info.avatar = "http://shop.example/" + data.optString("avatar");
                // end_time is multiplied by 1000, so 5 becomes 5000, while create_time is kept as
                // sent.
                info.end_time = data.optInt("end_time")*1000;
                info.create_time = data.optInt("create_time");
                // The helper array is read from the top-level reply, not from data, but this line
                // is only reached when data is present.
                JSONArray cut_members = object.optJSONArray("cut_members");

                if (cut_members != null) {
                    for (int i = 0; i < cut_members.length(); i++) {
                        JSONObject object1  = cut_members.optJSONObject(i);
                        Info.CutMember cutMember = new Info.CutMember();
                        cutMember.cut_id = object1.optString("cut_id");
                        cutMember.member_id =  object1.optString("member_id");
                        cutMember.help_id = object1.optString("help_id");
                        cutMember.cut_price =  object1.optString("cut_price");
                        cutMember.nickname =  object1.optString("nickname");
                        String img = object1.optString("avatar");
                        // Avatars that already contain "http:" are used as given. Others get the
                        // host prefix, so "a.png" becomes the prefix followed by "a.png".
                        if(img.contains("http:")){
                            cutMember.avatar = object1.optString("avatar");
                        }else {
                            cutMember.avatar = "http://shop.example/" + object1.optString("avatar");
                        }

                        info.cutMembers.add(cutMember);
                    }
                }

            }
        }
        return info;
    }

    public static class Info {
        public String message;
        public int code;
        public String attr;
        public String member_id;
        public String nickname;
        public String now_money;
        public String id;
        public String kj_num;
        public String title;
        public String avatar;
        public String goods_id;
        public String thumb_img;
        public String price;
        public String final_money;
        public String chop_amount;
        public int end_time;
        public String status;
        public String distance;
        public int create_time ;
        public String count_cut ;
        public String cut_price ;




        public boolean cut_self;


        public String count;


        /**
         * Starts empty and only grows during parsing, so a non-200 reply leaves it empty rather
         * than null.
         */
        public List<CutMember> cutMembers = new ArrayList<>();

        public static class CutMember {
            public String cut_id;
            public String member_id ;
            public String help_id ;
            public String cut_price;
            public String nickname ;
            public String avatar ;

        }


    }

}

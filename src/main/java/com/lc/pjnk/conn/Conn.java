/*
 * Central list of server paths and full addresses that the request classes reference through their
 * HttpInlet annotations. As interface fields, every constant is implicitly public, static and
 * final. Most values are paths relative to a server base; CouponListGet, for example, pairs
 * SERVICE with the relative INLET_COUPON_LIST. Others are already full addresses, built from HTTP
 * or SERVICE or written out literally. Several names share one path value, so editing one constant
 * does not move the others.
 */
package com.lc.pjnk.conn;

public interface Conn {
    /**
     * Root of every derived address below. Changing it updates all constants built from HTTP,
     * WEBSERVICE or SERVICE, but not the two rule pages written as literals further down.
     */
    String HTTP = "http://shop.example/";
    String WEBSERVICE = HTTP + "index.php/";
    /**
     * Base for the interface endpoints: HTTP followed by the index.php/interfaces/ segment.
     * INLET_HELPCENTER_WEB, for example, resolves to this base plus config/info_view.
     */
    String SERVICE = HTTP + "index.php/interfaces/";
    /**
     * Image addresses use the bare host root, which is the same value as HTTP.
     */
    String IMAGE = HTTP;


    //    排行版
    String INLET_HOT_MARKET_MARKET_TYPE = "hot_market/market_type";//查询排行版分类
    String INLET_HOT_MARKET_MARKET_LIST = "hot_market/market_list";//排行版列表
    //        热销
    String INLET_HOT_SALE_TYPE_LIST = "hot_sale/type_list";//查询热销榜分类
    String INLET_HOT_SALE_HOT_LIST = "hot_sale/hot_list";//查询热销榜列表
    String INLET_HOT_SALE_GOODS_LIST = "hot_sale/goods_list";//查询热销榜商品列表
    //    推荐分类
    String INLET_GOODS_TYPE_RECOMMEND_LIST = "goods_type/recommend_list";//推荐分类列表
    String INLET_GOODS_TYPE_LEFT_LIST = "goods_type/left_list";//分类左侧列表
    String INLET_GOODS_TYPE_RIGHT_LIST = "goods_type/right_list";//分类右侧列表（热门品牌）
    //    品牌
    String INLET_BRAND_BRAND_TYPE = "brand/brand_type";//品牌分类
    String INLET_BRAND_BRAND_INDEX = "brand/brand_index";//品牌列表
    //    限时特卖
    String INLET_LIMITED_LIMITED_LIST = "limited/limited_list";//查询限时特卖列表数据接口
    //    积分接口
    String INLET_INTEGRAL_DETAILS_LIST = "integral_goods/integral_detail";//积分详情
    String INLET_MEMBER_ORDER_MY_INTEGRAL_HISTORY = "integral_goods/goods_list";//我的兑换记录
    String INLET_MEMBER_INTRGRAL_CONCERSIN = "integral_goods/integral_conversion";
    /**
     * Used by ConfirmReceiptGet, so that class confirms integral-goods orders rather than using
     * the member_order/order_confirm path below.
     */
    String INLET_MEMBER_CONFIRM_TAKE = "integral_goods/confirm_order";
    //    限时抢购
    String INLET_PROMOTION_PRO_LIST = "promotion/pro_list";//查询限时特卖列表数据接口
    String INLET_PROMOTION_GOODS = "promotion/pro_goods";//查询优惠专区商品接口
    //    搜索
    String INLET_SEARCH_HOT = "search/hot";//热点搜索
    //    商品与店铺
    String INLET_SHOP_GOODS_GOODS_LIST = "shop_goods/goods_list";
    String INLET_SHOP_GOODS_COMBO_LIST = "shop_goods/combo_list";
    String INLET_SHOP_GOODS_EVALUATE_COMBO_LIST = "shop_goods_evaluate/combo_list";
    String INLET_SHOP_GOODS_EVALUATE_GOODS_EVALUATE = "shop_goods_evaluate/goods_evaluate";
    /**
     * Same path value as CUT_GOOD_DETAILS, COLLAGE_GOOD_DETAILS, PROMOTION_GOOD_LIST and
     * LIMMIT_NEW_GOOD_LIST; the five constants differ only by name.
     */
    String INLET_SHOP_GOODS_VIEW = "shop_goods/view";
    String INLET_SHOP_GOODS_CANCEL_COLLECTION = "shop_goods/collect_del";
    String INLET_SHOP_GOODS_ATTR_GAIN = "shop_goods/attr_gain";
    String INLET_SHOP_INDEX_INFO = "shop/index_info";
    String INLET_SHOP_COLLECT_DEL = "shop/collect_del";
    String INLET_SHOP_NEW_LIST = "shop/new_list";
    String INLET_SHOP_SHOP_LIST = "shop/shop_list";
    String INLET_SHOP_GOODS_LIST = "shop/goods_list";
    String INLET_SALE_SALE_TYPE = "sale/sale_type";//查询特卖分类
    String INLET_SALE_SALE_LIST = "sale/sale_list";//查询特卖列表
    String INTEGRAL_GOOD_DETIAL = "integral_goods/goods_detail";
    String INLET_HELPCENTER_LIST = "config/info_list";//获取客服列表
    /**
     * Already a full address because SERVICE is prepended, so joining it to a server base again
     * would repeat the base.
     */
    String INLET_HELPCENTER_WEB = SERVICE + "config/info_view";//获取客服网页信息
    //    首页
    String INLET_CONFIG_PROMOTION_VIEW = "config/promotion_view";//首页活动专区
    String INLET_CONFIG_GOODS_SPEC = "config/goods_spec";//好货精选
    String INLET_CONFIG_GOODS_VIEW = "config/goods_view";
    String INLET_INDEX_INDEX = "index/index";//首页
    //    地区
    String INLET_AREA_PROVINCE_LIST = "area/province_list";//查询省列表
    String INLET_AREA_CITY_LIST = "area/city_list";//查询市列表
    String INLET_AREA_AREA_LIST = "area/area_list";//查询区县列表
    //    用户
    String INLET_MEMBER_AVATAR_UPDATE = "member/avatar_update";//修改头像
    String INLET_MEMBER_SIGN_INDEX = "member_sign/index";//签到记录
    String INLET_MEMBER_SIGN_CREATE = "member_sign/create";//签到
    String INLET_MEMBER_NICKNAME_UPDATE = "member/nickname_update";//修改昵称
    String INLET_MEMBER_SEX_UPDATE = "member/sex_update";//修改性别
    String INLET_MEMBER_REGISTER = "member/register";//注册
    String INLET_MEMBER_GET_CODE = "member/get_code";//验证码
    String INLET_MEMBER_LOGIN = "member/login";//登录
    String INLET_MEMBER_RETRIEVE = "member/retrieve";//重置密码
    String INLET_MEMBER_UPDATE_PHONE = "member/update_phone";//修改手机
    String INLET_MEMBER_UPDATE_LOGINPSW = "member/update_pass";//修改登录密码
    String INLET_MEMBER_CREATE_PAYPSW = "member/create_payment_code";//设置支付密码
    String INLET_MEMBER_UPDATE_PAYPSW = "member/update_payment_code";//修改支付密码
    String INLET_MEMBER_PAYPSW_VERIFY = "member/payment_code";//验证支付密码
    String INLET_MEMBER_MY_BALANCE = "member/my_balance";//我的钱包信息
    String INLET_MEMBER_MY_LIST = "member/my_list";//我的钱包记录信息
    String INLET_MEMBER_BALANCE_LIST = "member/balance_list";//钱包明细
    String INLET_MEMBER_RECHARGE = "member_withdraw/createNumber";//充值
    /**
     * Holds the same value as INLET_MEMBER_MESSAGE_LIST below.
     */
    String NEW_MESSAGE = "member_message/message_list";//消息中心
    String INLET_REFUND_ORDER = "member_order/order_refund_number";//退货/退款
    String INLET_MEMBER_FEEDBACK_CREATE = "feedback/feedback_create";//意见反馈
    String INLET_MEMBER_FEEDBACK_LIST = "feedback/feedback_list";//意见反馈列表

    //    分销
    String INLET_COMMSITION = "member_brokerage/brokerage_index";//佣金
    String INLET_MEMBER_DISTRIBUTION_CREATE = "member_distribution/create";//申请分销
    String INLET_MEMBER_DISTRIBUTION_LIST = "member_distribution/distribution_member";//我的邀请信息
    String INLET_MEMBER_DISTRIBUTIONORDER_LIST = "member_distribution/distribution_order";//分销订单
    String INLET_MEMBER_DISTRIBUTION_ORDER_LIST = "member_distribution/distribution_order_list";//分销订单
    String INLET_MEMBER_DISTRIBUTION_MESBER_LIST = "member_distribution/distribution_member_list";//我的邀请列表
    String INLET_MEMBER_MYDISTRIBUTIONORDER_LIST = "member_distribution/distribution_order_view";//分销订单详情
    String INLET_COMMSITION_DETAILS = "member_brokerage/brokerage_detail";//佣金明细
    /**
     * Used by CouponListGet, which names SERVICE as its server.
     */
    String INLET_COUPON_LIST = "member_coupon/collect_list";//优惠券列表
    String INLET_EXPRESS_LIST = "member_order/logistics";//物流接口
    //    客服
    String INLET_MEMBER_SERVICE_PHONE = "config/service_phone";//客服热线
    //    自提点
    String INLET_MEMBER_ADDRESS_INDEX = "member_address/index";//自提点列表
    String INLET_MEMBER_ADDRESS_OBTAIN = "member_address/obtain";//自提点简要信息
    String INLET_MEMBER_ADDRESSS_SET_DEFAULT = "member_address/set_default";//选择默认地址
    //    提现
    String INLET_MEMBER_WITHDRAW = "member_brokerage/withdraw";//提现
    String INLET_MEMBER_WITHDRAW_BALANCE = "member_brokerage/withdraw_balance";//提现余额
    //    地址管理
    String INLET_MEMBER_ADDRESS_CREATE = "member_address/create";//新建收货地址
    String INLET_MEMBER_ADDRESS_DESTROY = "member_address/destroy";//删除收货地址
    String INLET_MEMBER_ADDRESS_UPDATE = "member_address/update";//编辑收货地址
    //    购物车
    String INLET_MEMBER_SHOPPING_CART_CART_CREATE = "member_shopping_cart/cart_create";//新建购物车
    String INLET_MEMBER_SHOPPING_CART_CART_ATTR = "member_shopping_cart/cart_attr";//属性加入购物车
    String INLET_MEMBER_SHOPPING_CART_CART_LIST = "member_shopping_cart/cart_list";//查询购物车列表
    String INLET_MEMBER_SHOPPING_CART_CART_DESTROY = "member_shopping_cart/cart_destroy";//删除购物车
    String INLET_MEMBER_SHOPPING_CART_CART_UPDATE = "member_shopping_cart/cart_update";//修改购物车
    String INLET_MEMBER_SHOPPING_CART_CART_REDUCE = "member_shopping_cart/cart_reduce";//购物车减少商品数量
    String INLET_CAR_GUESS_YOURLICK = "member_shopping_cart/cart_related";//猜你喜欢
    /**
     * Used by CouponCouponListGet for the paged coupon list.
     */
    String INLET_COUPON_COUPON_LIST = "coupon/coupon_list";//更多优惠券数据接口
    String INLET_MEMBER_HOME_COUPON_LIST = "coupon/coupon_index";//优惠券列表
    String INLET_MEMBER_PACKET_LIST = "member_packet/collect_list";//红包列表
    String INLET_MEMBER_ORDER_RED_PACKET_LIST = "member_order/red_packet_list";//获取订单可用的红包列表
    //    优惠券
    String INLET_COUPON_GET_COUPON = "coupon/get_coupon";//领取优惠券
    //    我的订单
    String INLET_MEMBER_ORDER_GENERATING_ORDER = "member_order/generating_order";//生成订单
    String INLET_MEMBER_ORDER_MY_ORDER = "member_order/my_order";//我的订单
    String INLET_MEMBER_ORDER_PAYMENT_ORDER = "member_order/payment_order";//再次支付订单
    String INLET_MEMBER_ORDER_ORDER_VIEW = "member_order/order_view";//订单详情
    String INLET_MEMBER_ORDER_ORDER_REFUND_VIEW = "member_order/order_refund_view";//退货退款详情
    String INLET_MEMBER_ORDER_ORDER_REFUND_RECORD = "member_order/order_refund_record";//已退货退款详情
    String INLET_MEMBER_ORDER_ORDER_CANCEL = "member_order/order_cancel";//取消订单
    String INLET_MEMBER_ORDER_COUPON_LIST = "member_order/coupon_list";//获取订单可用的优惠券列表
    String INELT_SHOP_TOP_FIND = "shop/top_find";//店铺搜索
    String INELT_MEMBER_BROWSE_BROWSE_LIST = "member_browse/browse_list";//浏览记录
    String INLET_MEMBER_MESSAGE_LIST = "member_message/message_list";//消息列表
    //    我收藏的商品
    String INLET_MEMBER_COLLECT_COLLECT_LIST = "member_collect/collect_list";
    String INLET_MEMBER_BROWSE_BROWSE_DEL = "member_browse/browse_del";
    String INLET_MEMBER_COLLECT_COLLECT_CREATE = "member_collect/collect_create";
    String INLET_MEMBER_COLLECT_COLLECT_DEL = "member_collect/collect_del";
    String INLET_MEMBER_ORDER_ORDER_CONFIRM = "member_order/order_confirm";//确认收货
    String INLET_MEMBER_ORDER_ORDER_AFFIRM = "member_order/order_affirm";//确认支付
    String INLET_MEMBER_ORDER_ORDER_REFUND = "member_order/order_refund";//申请退货
    /**
     * Full address ending in the goods_id= query key, so the goods id is appended directly. An id
     * of 12 gives an address ending in goods_id=12.
     */
    String INLET_SHARE_SERVICE = HTTP + "index.php/mobile/user_category/goods_details.html?goods_id=";
    String INLET_SHOP_SHOP_GOODS_LIST = "shop/shop_goods_list";
    //    支付
    String INLET_WXPAY_NOTIFYURL = "wx_pay/notifyurl";//微信支付
    String INLET_ALIPAY_NOTIFYURL = "alipay/notifyurl";//支付宝支付
    String INLET_ALIPAY_AUCTION_NOTIFYURL = "alipay/auction";//拍卖支付
    String INLET_WECHAT_LOGIN = "we_chat/obtain";
    String THREE_LOGIN = "We_chat/obtain_zhuce";

    //    版本
    String UPPDATEVERSION = "index/check_update";

    //    拍卖
    String AUCTIONS = SERVICE +  "auction/index";


    String INLET_MEMBER_ALIPAY = "alipay/recharge"; //充值
    String INLET_MEMBER_LOGISTICS = "member_order/express_view"; //物流接口
    // 拍卖
    String INLET_MEMBER_ORDER_ACUTION_MY_ORDER = "auction/order_list";//我的拍卖单
    String INLET_MEMBER_ORDER_ACUTION_SELLING = "auction/order_selling";//正在进行的拍卖品
    String INLET_MEMBER_GET_PROGECT_PRICE = "auction/bond"; //获取保证金价格
    /**
     * Auction variant of the prize confirmation; DRAW_ORDER_GET_GOOD below is the draw variant,
     * used by ConfirmLotteryGetGoodsGet.
     */
    String CONFIRM_ORDER_GET_GOOD = "auction/confirmation";//确认领取奖品
    String DRAW_ORDER_GET_GOOD = "draw/confirmation";//确认领取奖品

    //    砍价
    String CUT_DELETE_GROUP = "group/delete";
    String CUT_GOOD_LIST = "cut_down/index";
    String MY_CUT_ORDER_LIST = "cut_down/myOrder";
    String CUT_GOOD_DETAILS = "shop_goods/view";
    String CUT_GOOD_ATTR_PRICE = "shop_goods/attr_cut_spec";
    String CUT_CUT_DETAILS = "cut_down/details";
    String CHANGE_FRIGHT = "shop_goods/charge_freight";
    String CUT_DOWN_RULE = "cut_down/rule";
    /**
     * These three share addresses end in a query key (id=, group_id=, shop_id=), and the matching
     * id is appended to the string.
     */
    String CUT_DOWN_SHARE_URL = HTTP + "index.php/mobile/cut_down/help_detail.html?id=";
    String INLET_CUT_SHARE = HTTP + "index.php/mobile/group/order_detail?group_id=";
    String SHOP_SHARE = HTTP + "index.php/mobile/user_category/shop_index.html?shop_id=";
    String GET_SHOP_QR = "shop/createQrcode";
    String GET_GOOD_QR = "shop_goods/createQrcode";
    String INLET_MEMBER_QRCODE = "member/createQrcode";//我的二维码


    //    绑定微信
    String BINDINGWECHAT = "member_withdraw/binding";
    String WECHAT_DEPOSIT = "member_withdraw/wei_xin";

    //    聊天室
    String RONGYUN_KEFU_CHAT = "Chat/getToken";
    //    拼购
    String COLLAGE_GOOD_LIST = "group/index";
    String COLLAGE_GOOD_DETAILS = "shop_goods/view";
    String COLLAGE_GOOD_ATTR_PRICE = "shop_goods/attr_gain_spec";
    String COLLAGE_CREATE_ORDER = "cut_down/create";
    /**
     * Spelled out from HTTP, but it equals SERVICE plus group/rule, so it is already a full
     * address.
     */
    String COLLAGE_RULE = HTTP + "index.php/interfaces/group/rule";
    String MY_COLLAGE_ORDER_LIST = "Group/orderList";
    String COLLAGE_ORDER_DETAILS = "group/details";
    String COLLAGE_YUE_PAY = "member_order/group_order";


    /**
     * Full address built on SERVICE, unlike the relative set_shop path that follows.
     */
    String SHOP_INFO = SERVICE + "member_message/merchants";
    String SHOP_PERSONAL_INFOMATION_LOAD = "set_shop/personal";
    String PRICE_REDUCTION = "shop_goods/price_reduction";// 降价拍卖首页
    String SECURITY_DEPOSIT = "auction/balance"; // 保证金支付
    String PROMOTION_BANNER = "promotion/detail"; // 促销专区具体活动
    String PROMOTION_GOOD_LIST = "shop_goods/view";// 促销商品列表页
    String LIMMIT_GOOD_LIST = "Limited/ceshi";// 限时抢购列表接口
    String LIMMIT_TIME_LIST = "Limited/ceshi_time";// 限时抢购时间接口
    String LIMMIT_NEW_GOOD_LIST = "shop_goods/view"; // 限时抢购 Type=3
    String RUSH_TIME_LIMIT = "shop_goods/flash_sale";// 闪购

    /**
     * These two are written as literal full addresses rather than built from HTTP, so they have to
     * be edited separately when the host changes.
     */
    String COMMISION_DISTRIBUTION = "http://shop.example/index.php/mobile/user_info/app_commission_rule";//分销规则
    String COUPON_USE_DISTRIBUTION = "http://shop.example/index.php/mobile/user_info/app_coupon_rule";//优惠规则
    String ARM_BANDIT = "arm_bandit/types"; // 下拉推荐的list

    String EVALUATE_MY_COMMENT = "shop_goods_evaluate/my_comment";  //商品评论

    /**
     * Relative path whose whole query string is fixed inside the constant: user_id is 37, page is
     * 1, isForm is false, and the other filters are empty.
     */
    String KEFU_CHOOSE_GOOD_LIST = "shop/goods_list?freight_type=&high_price=&user_id=37&low_price=&order=&title=&parenTid=&promotion=&rank=&page=1&isForm=false";

    /**
     * Full address ending in message_id=, to which the message id is appended.
     */
    String MESSAGE_DETAIL_WEB = SERVICE + "member_message/detail?message_id=";

    // 抽奖
    String RAFFLE = SERVICE + "draw/index";
    String MEMMBER_MY_LOTTERY = "draw/order_list";// 我的抽奖
    /**
     * Used by ConfirmLotteryContextGet to submit the delivery address for a lottery order.
     */
    String SUBMIT_LOTTERY_CONTEXT = "draw/generating_order";// 提交地址

    String COMBO_GOOD_LIST = "arm_bandit/lottery";// 下拉列表有产品的详情
    String COMBO_TYPE = "arm_bandit/goods";

    /**
     * Auction counterpart of SUBMIT_LOTTERY_CONTEXT for generating an order.
     */
    String SUBMIT_AUCTION_CONTEXT= "auction/generating_order"; //拍卖生成订单接口

    String SUBMIT_ORDER_AUCTION_ORDER = "auction/payment"; //拍卖生成订单


    String INLET_DISCOVER_SHOP_TYPE_LIST = "discover_shop/type_list"; //发现店铺分类列表

    String INLET_DISCOVER_SHOP_GOODS_LIST = "discover_shop/goods_list"; //店铺下的商品

}

/*
 * Holds one recommended product as ready-to-show text fields, together with an id, a sales count
 * and a link target.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

/**
 * Every property defaults to zero or an empty string, so a no-argument instance can be built;
 * prices are kept as strings.
 */
data class RecommendGood(
    var id :Int = 0,//推荐id
    var show_sales_count :Int = 0,//展示销量
    var price_str :  String = "",//售价
    var del_price_str:String = "",//原价
    var title: String = "" ,//描述
    var pic_url: String = "" , // 商品图片
    var supplier_logo: String = "" ,// 供应商logo
    var supplier_name: String = "" ,// 供应商名称
    var shop_name: String = "" ,// 商店名称
    var ticket_text: String = "" ,// 优惠券
    var rc_text: String = "",// 返利
    var target :String= "",//链接
    var del_price_desc:String = "",
    var save_money: String = "",
    var sales_txt:String = "",
    var price_desc:String = ""
):Serializable;

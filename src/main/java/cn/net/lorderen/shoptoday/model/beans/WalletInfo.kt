/*
 * Holds a wallet's balance, amounts and descriptive text in one Serializable data class; every
 * property is mutable and defaults to zero or an empty string.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class WalletInfo(
    // 可用余额
    var balance: Double = 0.0,
    // 规则
    var rule_desc: String = "",
    // 排序规则
    var rule_desc_sort: String = "",
    // 标题
    var title: String = "",
    // 未确定
    var unconfirmed: Float = 0f,
    // 已提现金额
    var withdrawal_amount: Float = 0f,
    // 累计赚取
    var total_rc_amount: Float = 0f,
    // 珍珠数量
    var gold_coin: Float = 0f,
    // 未确定说明
    var unconfirmed_target: String = "",
    // 珍珠说明
    var gold_target: String = ""
): Serializable

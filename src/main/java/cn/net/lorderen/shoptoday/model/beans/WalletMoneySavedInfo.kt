/*
 * Serializable holder of a total saved amount and its per-period records.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class WalletMoneySavedInfo(
    var save_amount: String = "", // 节省钱数目 1000.00
    var money_list: ArrayList<WalletMoneySavedRecord> = arrayListOf()
): Serializable

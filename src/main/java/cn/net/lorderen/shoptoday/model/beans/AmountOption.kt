/*
 * Holds one amount as a string, serializable for passing between components.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class AmountOption(
    var money:String,//当前金额
) : Serializable

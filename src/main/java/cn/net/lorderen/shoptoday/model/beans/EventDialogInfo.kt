/*
 * Holds a dialog's image URL, title and target, each defaulting empty.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class EventDialogInfo(
    var img_url:String = "",
    var title:String = "",
    var target:String = ""
) : Serializable

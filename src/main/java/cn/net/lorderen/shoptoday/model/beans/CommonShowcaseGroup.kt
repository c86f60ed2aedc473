/*
 * Groups showcase content by type, supplier and title, optionally nesting a CommonService as its
 * class activity.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class CommonShowcaseGroup(
    var type: Int = 0,
    var supplier_name: String = "",
    var good_request_param: String = "",
    var title: String = "",
    var class_activity: CommonService? = null,
    var subtitle: String = ""
) : Serializable

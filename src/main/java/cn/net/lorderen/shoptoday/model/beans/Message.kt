/*
 * Holds one message as a Serializable data class whose fields all default to zero or empty
 * strings.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class Message(var id: Int = 0,
                   var title: String = "",
                   var content: String = "",
                   var target: String = "",
                   var created_at: String = "") : Serializable
{
}

/*
 * Wraps a Serializable, initially empty, mutable list of Message values.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class MessageGroup(var messages: ArrayList<Message> = arrayListOf()) : Serializable {

}

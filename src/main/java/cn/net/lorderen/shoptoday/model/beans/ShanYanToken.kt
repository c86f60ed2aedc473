/*
 * Wraps a single token string, empty by default, in a serializable object.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class ShanYanToken(
    var token: String = ""
) : Serializable

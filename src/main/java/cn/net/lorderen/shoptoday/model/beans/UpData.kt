/*
 * A Serializable type with no properties, so it carries no data.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

class UpData : Serializable

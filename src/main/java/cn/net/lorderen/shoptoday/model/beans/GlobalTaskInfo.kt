/*
 * Serializable data holder for a task list with tips, an amount string, a hide flag and a progress
 * bar.
 */
package cn.net.lorderen.shoptoday.model.beans

import java.io.Serializable

data class GlobalTaskInfo(
    var is_hide: Int = 0,
    var task_tips: String = "",
    var task_amount: String = "",
    var task: List<TaskItem?> = emptyList(),
    var progress_bar: TaskProgress? = null
): Serializable

package app.core.web

/** Hands out page helpers, each with a tag of its own, and takes them back when their page ends. */
object WebViewPool {

    private val idle = ArrayDeque<WebPageHelper>()

    private var lastTag = 0

    fun obtain(): WebPageHelper {
        val helper = idle.removeFirstOrNull() ?: WebPageHelper()
        helper.pageTag = "page_${++lastTag}"
        helper.pageID = null
        return helper
    }

    fun recycle(helper: WebPageHelper) {
        helper.release()
        idle.addLast(helper)
    }
}

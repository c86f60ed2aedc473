package app.core.web

/** Hands out page helpers, each with a tag of its own, and releases them when their page ends. */
object WebViewPool {

    private var lastTag = 0

    fun obtain(): WebPageHelper = WebPageHelper().apply { pageTag = "page_${++lastTag}" }

    fun recycle(helper: WebPageHelper) = helper.release()
}

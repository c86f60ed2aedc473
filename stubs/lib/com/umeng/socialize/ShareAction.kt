// Stand-in for the share SDK's ShareAction (com.umeng.socialize): records what would be shared instead of sharing it.
package com.umeng.socialize

import android.app.Activity

class ShareAction(val activity: Activity) {
    var title = ""
        private set
    var text = ""
        private set
    var link = ""
        private set
    var thumb = ""
        private set
    var images: List<String> = emptyList()
        private set
    var platform = ""
        private set

    fun withWeb(link: String, title: String, text: String, thumb: String) = apply {
        this.link = link
        this.title = title
        this.text = text
        this.thumb = thumb
    }

    fun withImages(images: List<String>) = apply { this.images = images }

    fun setPlatform(platform: String) = apply { this.platform = platform }

    fun share() {
        shared.add(this)
    }

    companion object {
        /** Everything shared so far, oldest first. */
        val shared = mutableListOf<ShareAction>()
    }
}

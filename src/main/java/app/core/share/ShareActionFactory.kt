package app.core.share

import android.app.Activity
import cn.net.lorderen.shoptoday.model.beans.WebShareContent
import com.umeng.socialize.ShareAction

object ShareActionFactory {

    /** A web link or the pictures of [content]; null when it has nothing to share. */
    fun create(activity: Activity, content: WebShareContent): ShareAction? =
        when (content.getShareType()) {
            WebShareContent.ShareType.WEB ->
                ShareAction(activity).withWeb(content.link, content.title, content.summary, content.imgurl)
            WebShareContent.ShareType.PIC ->
                ShareAction(activity).withImages(
                    if (content.picurl.isNotBlank()) listOf(content.picurl) else content.picurls
                )
            WebShareContent.ShareType.EMPTY -> null
        }
}

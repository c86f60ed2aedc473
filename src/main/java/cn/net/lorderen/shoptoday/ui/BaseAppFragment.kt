package cn.net.lorderen.shoptoday.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.net.lorderen.shoptoday.buriedpoint.BuriedPointEventKeys
import com.gyf.immersionbar.ImmersionBar
import com.kingja.loadsir.core.LoadService
import common.base.util.AppLog

/**
 * Base of the app's pages: inflates the layout inside a LoadService, then runs initView,
 * setListener and bindData once the view exists.
 */
abstract class BaseAppFragment : Fragment() {

    lateinit var mLoadService: LoadService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mLoadService = LoadService(inflater.inflate(getLayoutId(), container, false))
        return mLoadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needImmersionBar()) {
            initImmersionBar()
        }
        initView()
        setListener()
        bindData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun bindData()

    open fun setListener() {
    }

    /** The name the page is reported under. */
    abstract fun getPageName(): String

    open fun needImmersionBar(): Boolean = true

    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    /** Leaves room for the status bar (or a notch): [top] pixels of top padding on [view]. */
    fun setNotch(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    fun reportCommonClickEvent(elementName: String) {
        reportClick(mapOf(BuriedPointEventKeys.elementName to elementName))
    }

    fun reportCommonClickEvent(elementGroup: String, elementName: String) {
        reportClick(
            mapOf(
                BuriedPointEventKeys.elementGroup to elementGroup,
                BuriedPointEventKeys.elementName to elementName
            )
        )
    }

    private fun reportClick(params: Map<BuriedPointEventKeys, String>) {
        val event = mapOf(BuriedPointEventKeys.pageName to getPageName()) + params
        AppLog.log("click", event.entries.joinToString { "${it.key.name}=${it.value}" })
    }
}

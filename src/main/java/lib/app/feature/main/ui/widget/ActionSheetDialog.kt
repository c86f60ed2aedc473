package lib.app.feature.main.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import cn.net.lorderen.shoptoday.R

import cn.sdk.base.common.route.RouteNavigator

/**
 * A sheet at the bottom of the screen that shows a target (a phone number for a tel: target) and
 * opens it on confirm.
 */
class ActionSheetDialog(context: Context) : Dialog(context) {

    private var target = ""

    init {
        setContentView(R.layout.dialog_action_sheet)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_action_confirm).setOnClickListener {
            dismiss()
            RouteNavigator.navigate(context, target)
        }
        findViewById<TextView>(R.id.tv_action_cancel).setOnClickListener { dismiss() }
    }

    fun setTarget(target: String): ActionSheetDialog {
        this.target = target
        findViewById<TextView>(R.id.tv_action_target).text = target.removePrefix("tel:")
        return this
    }
}

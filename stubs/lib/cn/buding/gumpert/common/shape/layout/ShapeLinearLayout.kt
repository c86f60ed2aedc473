// Replacement for the maker's shape views: a LinearLayout (its shape comes from the layout's background).
package cn.buding.gumpert.common.shape.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)

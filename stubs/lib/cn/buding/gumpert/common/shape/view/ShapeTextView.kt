// Replacement for the maker's shape views: a TextView (its shape comes from the layout's background).
package cn.buding.gumpert.common.shape.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

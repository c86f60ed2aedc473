// Replacement for citypicker's GridItemDecoration: even gaps of [space] px between the cells of a grid of [spanCount] columns.
package com.zaaach.citypicker.adapter.decoration

import cn.buding.gumpert.common.widgets.GridSpacingItemDecoration

class GridItemDecoration(spanCount: Int, space: Int) : GridSpacingItemDecoration(spanCount, space, false)

package common.location

import android.location.Location
import cn.buding.gumpert.common.model.WeicheCity

/** The city and location the user picked; none until a city is chosen. */
object LocationHelper {
    var city: WeicheCity? = null
    var location: Location? = null
}

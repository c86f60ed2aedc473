// Replacement for the maker's location library event: the user picked another city.
package cn.buding.gumpert.locaiton.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectedCityChangedEvent : LiveEvent

package lib.app.feature.main.ui.widget

import lib.ad.manager.PopupAdCallback

/** What a page hears back from its popup ad; every member is optional. */
interface PopupCallback : PopupAdCallback

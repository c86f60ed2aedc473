// Replacement for LoadSir's Callback (com.kingja.loadsir): a state view (error ...) shown in place of a page.
package com.kingja.loadsir.callback

abstract class Callback {
    /** The layout of the state view. */
    abstract fun onCreateView(): Int
}

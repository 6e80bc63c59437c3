package delegate

import android.view.Window
import menu.MenuBuilder

/** Connects a toolbar's menus to the window they belong to. */
class ToolbarDelegate(@JvmField val window: Window) {
    /** Tells the window callback that the action bar menu was closed. */
    fun closeMenu(menu: MenuBuilder?) {
        if (menu != null) {
            window.callback?.onPanelClosed(FEATURE_SUPPORT_ACTION_BAR, menu)
        }
    }

    companion object {
        /** The window feature id of a support action bar. */
        const val FEATURE_SUPPORT_ACTION_BAR = 108
    }
}

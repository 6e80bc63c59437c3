package menu

import android.view.MenuItem

/** Told when a menu item is chosen and when the menu changes between modes. */
interface ItemSelectListener {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuBuilder)
}

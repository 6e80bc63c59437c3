package menu

/** Is told when a menu opens and when it must be dismissed. */
interface MenuPresenter {
    fun dismissMenu(menu: MenuBuilder?, forceDismiss: Boolean)

    fun notifyMenuOpened(menu: MenuBuilder?): Boolean
}

package actionbar

import android.view.Window
import android.widget.Toolbar

/** Joins the window callback with the toolbar that stands in for the action bar. */
class AppCompatWindowCallback(
    @JvmField val windowCallback: Window.Callback,
    @JvmField val decorToolbar: DecorToolbar
)

/** The toolbar that acts as the window's decor action bar. */
class DecorToolbar(@JvmField val toolbar: Toolbar)

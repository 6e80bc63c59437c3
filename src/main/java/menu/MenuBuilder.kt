package menu

import android.content.Context

/** A menu of the platform's own implementation. */
open class MenuBuilder(context: Context) : com.android.internal.view.menu.MenuBuilder(context)

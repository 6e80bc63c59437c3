package accessibility

import android.view.View

/** An accessibility action that dismisses a view; returns whether the view was dismissed. */
interface DismissCommand {
    fun dismissView(view: View): Boolean
}

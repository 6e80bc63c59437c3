package accessibility

import android.view.accessibility.AccessibilityNodeInfo
import app.GenericCallbackAdapter

/** Node provider for API 26 and later, which also asks the adapter for the focused node. */
class NodeProviderApi26(adapter: GenericCallbackAdapter) : NodeProviderLegacy(adapter) {
    override fun findFocus(focus: Int): AccessibilityNodeInfo? = adapter.findFocus(focus)?.info
}

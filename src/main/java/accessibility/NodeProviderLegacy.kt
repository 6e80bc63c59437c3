/*
 * Forwards the platform's accessibility node requests for virtual view ids to the adapter, and
 * unwraps the adapter's NodeInfo results into platform nodes.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.GenericCallbackAdapter

/** Platform node provider that hands node creation and actions to the adapter. */
open class NodeProviderLegacy(@JvmField val adapter: GenericCallbackAdapter) : AccessibilityNodeProvider() {
    /**
     * When the adapter returns no NodeInfo, the result is null, so the platform gets no node for
     * that id.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        adapter.createNodeInfo(virtualViewId)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        adapter.performAction(virtualViewId, action, arguments)
}

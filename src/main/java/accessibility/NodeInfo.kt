package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/** Wraps the platform node that describes one virtual view. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)

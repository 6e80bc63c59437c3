/*
 * Runs GenericCallbackAdapter under Robolectric against real platform classes: constraint trackers
 * and their log line, ContentInfo building, encoder error routing, menu calls reaching a window
 * callback, list layout bounds and child removal. Each test builds the adapter from the object it
 * drives, sometimes after an int kind, and checks only what that object sees.
 */
package app

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import app.crypto.ContentInfoWrapper
import constraints.ConstraintLogging
import delegate.ToolbarDelegate
import menu.MenuBuilder
import model.Trackers
import model.WorkSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import recycler.LayoutManager
import recycler.LayoutParams
import session.EncoderSession
import trackers.BroadcastTracker
import trackers.ConstraintTracker
import trackers.NetworkState
import video.ErrorReporter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GenericCallbackAdapterAndroidTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun tracker(state: Any) = object : ConstraintTracker() {
        override fun currentState(): Any = state
    }

    @Test
    fun checkConstraintsFailsOnConstrainedRequirementsAndLogsThem() {
        // The broadcast is sticky, so the battery tracker's registerReceiver(null, filter) returns
        // this intent and reads ok as false.
        context.sendStickyBroadcast(Intent("battery").putExtra("ok", false))
        val battery = object : BroadcastTracker(context, IntentFilter("battery")) {
            override fun readState(intent: Intent?): Any? = intent?.getBooleanExtra("ok", true)
        }
        val network = tracker(NetworkState(isConnected = true, isMetered = true, isNotRoaming = false))
        val adapter = GenericCallbackAdapter(Trackers(tracker(false), battery, tracker(true), network))

        // Only storage is required and its tracker reports true, so the work passes and nothing is
        // logged.
        assertTrue(adapter.checkConstraints(WorkSpec("free", requiresStorageNotLow = true)))
        assertTrue(ShadowLog.getLogsForTag(ConstraintLogging.TAG).isEmpty())
        val spec = WorkSpec(
            "w", requiresCharging = true, requiresBatteryNotLow = true,
            requiredNetworkType = WorkSpec.NetworkType.NOT_ROAMING
        )
        // Charging is false, the battery broadcast says false and the network is roaming
        // (isNotRoaming false), so all three required constraints fail.
        assertEquals(false, adapter.checkConstraints(spec))
        // The single log line names the failing controllers in order: charging, battery, then
        // network.
        assertEquals(
            "Work w constrained by TrackerController, TrackerController, NetworkStateController",
            ShadowLog.getLogsForTag(ConstraintLogging.TAG).single().msg
        )
    }

    @Test
    fun contentInfoBuilderSetsEveryField() {
        val clip = ClipData.newPlainText("label", "text")
        // Built from a clip and a source, then each optional field is set before build.
        val adapter = GenericCallbackAdapter(clip, ContentInfo.SOURCE_CLIPBOARD)
        val uri = Uri.parse("https://example.com")
        val extras = Bundle()
        adapter.setUri(uri)
        adapter.setExtras(extras)
        adapter.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        // The built object's payload is the platform ContentInfo, compared field by field with
        // what was set.
        val info = adapter.build().wrapper.payload as ContentInfo
        assertSame(clip, info.clip)
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.source)
        assertEquals(uri, info.linkUri)
        assertSame(extras, info.extras)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
    }

    @Test
    fun failuresGoToReporterByTypeOrToEncoderSession() {
        val types = ArrayList<Int>()
        val adapter = GenericCallbackAdapter(0, ContentInfoWrapper(ErrorReporter { _, type, _ -> types += type }))
        // CodecException has no public constructor, so one is made by reflection to get a real
        // codec error.
        val codecError: Throwable = MediaCodec.CodecException::class.java
            .getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }
            .newInstance(1, 1, "codec")
        val otherError: Throwable = IllegalStateException("other")
        adapter.onFailure(codecError)
        adapter.onFailure(otherError)
        // The codec error is reported with type 1 and the other error with type 0, in call order.
        assertEquals(listOf(1, 0), types)

        val session = EncoderSession()
        // Kind 21 with an EncoderSession marks the session's configuration as failed.
        GenericCallbackAdapter(21, session).onFailure(otherError)
        assertTrue(session.isConfigureFailed)
    }

    @Test
    fun menusReachTheWindowCallback() {
        val window = Robolectric.buildActivity(Activity::class.java).create().get().window
        val menu = MenuBuilder(context)
        val calls = ArrayList<String>()
        // The proxy records only calls whose second argument is this menu and answers false or
        // null to every method.
        window.callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args ->
            if (args != null && args.size == 2 && args[1] === menu) calls += "${method.name} ${args[0]}"
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as Window.Callback
        val adapter = GenericCallbackAdapter(0, ToolbarDelegate(window))
        assertTrue(adapter.notifyMenuOpened(menu))
        adapter.dismissMenu(menu, true)
        // Opening and dismissing both reach the callback with 108 as the first argument.
        assertEquals(listOf("onMenuOpened 108", "onPanelClosed 108"), calls)
        window.callback = null
        // With no callback, notifyMenuOpened still returns true.
        assertTrue(adapter.notifyMenuOpened(menu))
    }

    @Test
    fun layoutReadsSpaceAndChildBounds() {
        val list = RecyclerView(context)
        list.setPadding(0, 10, 0, 16)
        val child = View(context)
        child.layoutParams = LayoutParams(10, 10).apply {
            topMargin = 8
            bottomMargin = 8
            decorInsets.set(0, 4, 0, 4)
        }
        list.addView(child)
        list.layout(0, 0, 100, 800)
        child.layout(0, 100, 10, 200)
        val adapter = GenericCallbackAdapter(0, LayoutManager(list))
        // Available space is the height less the bottom padding, 800 − 16 = 784; the start is the
        // top padding, 10.
        assertEquals(784, adapter.getAvailableSpace())
        assertEquals(10, adapter.getParentStart())
        assertSame(child, adapter.getChildView(0))
        // The top with margins takes the margin and decor inset off the child's top: 100 − 8 − 4 =
        // 88.
        assertEquals(88, adapter.getViewTopWithMargins(child))
        // The bottom adds them to the child's bottom: 200 + 8 + 4 = 212.
        assertEquals(212, adapter.getViewBottomWithMargins(child))
    }

    @Test
    fun removeItemAtClearsAnimationAndRemovesChild() {
        val list = RecyclerView(context)
        val first = View(context)
        val second = View(context)
        list.addView(first)
        list.addView(second)
        first.startAnimation(AlphaAnimation(0f, 1f))
        // The child at index 0 loses its animation and is detached, so the second child moves up
        // to index 0.
        GenericCallbackAdapter(0, list).removeItemAt(0)
        assertNull(first.animation)
        assertNull(first.parent)
        assertSame(second, list.getChildAt(0))
    }
}

package app.crypto

import actionbar.AppCompatWindowCallback
import actionbar.DecorToolbar
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.Window
import android.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.behavior.SwipeDismissBehavior
import java.lang.reflect.Proxy
import menu.MenuBuilder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recycler.ItemAnimator
import recycler.ItemHolder
import recycler.LayoutManager
import recycler.LayoutParams
import viewinfo.Position

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun view(right: Int = 100, bottom: Int = 40) = View(context).apply { layout(0, 0, right, bottom) }

    @Test
    fun dismissViewShiftsBySwipeAndLayoutDirection() {
        // (swipe direction, right-to-left) to the expected shift of a 100 wide view.
        context.applicationInfo.flags = context.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val cases = mapOf(0 to false to 100, 0 to true to -100, 1 to false to -100, 1 to true to 100, 2 to true to 100)
        for ((key, shift) in cases) {
            val behavior = SwipeDismissBehavior<View>().apply { d = key.first }
            val v = view().apply { layoutDirection = if (key.second) 1 else 0 }
            assertTrue(CallbackAdapter(0, behavior).dismissView(v))
            assertEquals("$key", shift, v.left)
            assertEquals(0f, v.alpha)
        }
        val hidden = view().apply { visibility = View.GONE }
        assertFalse(CallbackAdapter(0, SwipeDismissBehavior<View>()).dismissView(hidden))
        assertEquals(0, hidden.left)
        assertEquals(1f, hidden.alpha)
    }

    @Test
    fun measuresParentAndDecoratedChildren() {
        val list = RecyclerView(context).apply { setPadding(12, 0, 16, 0); layout(0, 0, 1080, 500) }
        val child = View(context)
        child.layoutParams = LayoutParams(200, 50).apply {
            leftMargin = 4; rightMargin = 3; decorInsets.set(8, 0, 5, 0)
        }
        list.addView(child)
        child.layout(100, 0, 300, 50)
        val measurer = CallbackAdapter(0, LayoutManager(list))
        assertEquals(1064, measurer.getScrollRange())
        assertEquals(12, measurer.getChildCount())
        assertSame(child, measurer.getChildAt(0))
        assertEquals(88, measurer.getDecoratedStart(child))
        assertEquals(308, measurer.getDecoratedEnd(child))
    }

    @Test
    fun menuModeChangeOpensOrClosesPanel() {
        val calls = ArrayList<String>()
        var prepared = true
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, _ ->
            calls += m.name
            if (m.returnType == Boolean::class.javaPrimitiveType) prepared else null
        } as Window.Callback
        var showing = false
        val toolbar = object : Toolbar(context) {
            override fun isOverflowMenuShowing() = showing
        }
        val listener = CallbackAdapter(0, AppCompatWindowCallback(callback, DecorToolbar(toolbar)))
        val menu = MenuBuilder(context)
        assertFalse(listener.onMenuItemSelected(menu, menu.add("item")))
        listener.onMenuModeChange(menu)
        prepared = false
        listener.onMenuModeChange(menu)
        showing = true
        listener.onMenuModeChange(menu)
        assertEquals(listOf("onPreparePanel", "onMenuOpened", "onPreparePanel", "onPanelClosed"), calls)
    }

    @Test
    fun animateMoveQueuesMoveOrRemoval() {
        val list = RecyclerView(context)
        val animator = ItemAnimator().also { list.U = it }
        val adapter = CallbackAdapter(0, list)
        val moved = ItemHolder(view())
        adapter.animateMoveWithPosition(moved, Position(0, 0), Position(10, 50))
        assertEquals(50, moved.itemView.top)
        assertEquals(100, moved.itemView.width)
        assertFalse(moved.isRecyclable())
        assertSame(list, moved.itemView.parent)
        assertTrue(moved in animator.pendingMoves)
        val still = ItemHolder(view())
        adapter.animateMoveWithPosition(still, Position(0, 0), null)
        assertTrue(still in animator.pendingRemovals)
    }

    @Test
    fun animateChangeMovesOrFadesIn() {
        val list = RecyclerView(context)
        val animator = ItemAnimator().also { list.U = it }
        val adapter = CallbackAdapter(0, list)
        val moved = ItemHolder(view())
        adapter.animateChangeWithPosition(moved, Position(0, 0), Position(0, 30))
        assertTrue(moved in animator.pendingMoves)
        val added = ItemHolder(view())
        adapter.animateChangeWithPosition(added, null, Position(0, 30))
        assertEquals(0f, added.itemView.alpha)
        assertTrue(added in animator.pendingAdditions)
        assertFalse(added.isRecyclable())
    }

    @Test
    fun obtainCollectionItemBuildsType5Info() {
        val item = CallbackAdapter.obtainCollectionItem(true, 1, 2, 3, 4)
        val info = item.target as android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo
        assertEquals(5, item.type)
        assertEquals(listOf(1, 2, 3, 4), listOf(info.rowIndex, info.rowSpan, info.columnIndex, info.columnSpan))
        assertTrue(info.isSelected)
        assertFalse(info.isHeading)
    }
}

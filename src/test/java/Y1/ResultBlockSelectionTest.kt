/*
 * Checks how o2_2 turns a cached SourceState into a ResultBlock: the first source with entries
 * wins, in the order API 33, API 28, lists, singles, and its items are flattened in order. It also
 * checks each failure path.
 */
package Y1

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import source.SourceState
import source.SourceState.Group
import source.SourceState.ItemList
import source.SourceState.Single

@RunWith(RobolectricTestRunner::class)
class ResultBlockSelectionTest {

    @After
    fun clear() {
        // Every test writes this shared static cache, so it is reset to stop one test deciding the
        // next.
        o2_2.cachedResult = null
    }

    private fun blockOf(state: SourceState): ResultBlock {
        o2_2.cachedResult = Result.success(state)
        return o2_2.getResultBlock().getOrThrow()
    }

    @Test
    fun picksTheFirstSourceThatHasEntriesAndFlattensThem() {
        val api33 = listOf(Group(listOf("a", "b")), Group(listOf("c")))
        val api28 = listOf(Group(listOf("d")))
        val lists = listOf(ItemList(listOf("e")), ItemList(listOf("f", "g")))
        val singles = listOf(Single("h"), Single("i"))

        // All four sources have entries, yet only the two API 33 groups are used, flattening to a,
        // b, c.
        assertEquals(ResultBlock(Api33Source, listOf("a", "b", "c")), blockOf(SourceState(api33, api28, lists, singles)))
        assertEquals(ResultBlock(Api28Source, listOf("d")), blockOf(SourceState(api28 = api28, lists = lists)))
        assertEquals(ResultBlock(ListSource, listOf("e", "f", "g")), blockOf(SourceState(lists = lists, singles = singles)))
        assertEquals(ResultBlock(SingleSource, listOf("h", "i")), blockOf(SourceState(singles = singles)))
    }

    @Test
    fun failsWithoutEntriesOrState() {
        o2_2.cachedResult = Result.success(SourceState())
        assertTrue(o2_2.getResultBlock().exceptionOrNull() is NoSourceException)

        val cause = IllegalStateException()
        o2_2.cachedResult = Result.failure(cause)
        assertSame(cause, o2_2.getResultBlock().exceptionOrNull())

        // A null cache comes back as MissingStateException wrapping a NullPointerException, not as
        // a null result.
        o2_2.cachedResult = null
        val missing = o2_2.getResultBlock().exceptionOrNull()
        assertTrue(missing is MissingStateException)
        assertTrue(missing!!.cause is NullPointerException)
    }
}

package source

/** The entries found for each source, from the API 33 form down to single entries. */
class SourceState(
    private val api33: List<Group> = emptyList(),
    private val api28: List<Group> = emptyList(),
    private val lists: List<ItemList> = emptyList(),
    private val singles: List<Single> = emptyList(),
) {
    /** One group of items read through an API 33 or API 28 source. */
    class Group(@JvmField val items: List<Any?>)

    /** A list entry of items. */
    class ItemList(private val entries: List<Any?>) {
        fun items(): List<Any?> = entries
    }

    /** An entry of one item. */
    class Single(private val entry: Any?) {
        fun value(): Any? = entry
    }

    fun hasApi33Entries(): Boolean = api33.isNotEmpty()

    fun api33Entries(): List<Group> = api33

    fun hasApi28Entries(): Boolean = api28.isNotEmpty()

    fun api28Entries(): List<Group> = api28

    fun hasListEntries(): Boolean = lists.isNotEmpty()

    fun listEntries(): List<ItemList> = lists

    fun hasSingleEntries(): Boolean = singles.isNotEmpty()

    fun singleEntries(): List<Single> = singles
}

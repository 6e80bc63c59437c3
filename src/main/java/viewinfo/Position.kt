package viewinfo

/** Where an item view's top-left corner stands. */
class Position(@JvmField val left: Int, @JvmField val top: Int)

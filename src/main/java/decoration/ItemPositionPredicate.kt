package decoration

/** Picks rows of a list by their index (of [maxCount] rows). */
fun interface ItemPositionPredicate {
    fun matches(itemIndex: Int, maxCount: Int): Boolean
}

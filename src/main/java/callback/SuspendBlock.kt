package callback

/**
 * Hands two values back to the caller that asked for them (an item's id and its new checked state).
 */
fun interface SuspendBlock<A, B> {
    operator fun invoke(first: A, second: B)
}

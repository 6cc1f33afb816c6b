/*
 * isEmpty calls unwrap, discards its result and always returns false.
 */
package Be

fun AbstractKotlinType.isEmpty(): Boolean {
    unwrap()
    return false
}

/*
 * Renders one sort key and direction as SQL text, for example key name ascending gives "name asc".
 */
package app.order

data class OrderByCond(
        private val key: String,
        private val asc: Boolean
) {
    fun toSqlString(): String {
        return "$key ${if (asc) "asc" else "desc"}"
    }
}

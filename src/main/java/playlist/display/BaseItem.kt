package playlist.display

/**
 * Base of the items that the flow lists show. It remembers whether the item has been reported as
 * seen, so each item is exposed once.
 */
abstract class BaseItem {

    @Transient
    private var exposed = false

    fun isExposed(): Boolean = exposed

    fun setExposed(exposed: Boolean) {
        this.exposed = exposed
    }
}

package com.xiaomi.mico.common.util

/**
 * Guides (dialogs shown over home) in the order they come. A guide that arrives while the page's
 * state is saved, so no dialog can be shown, waits until resume(); otherwise it shows at once.
 */
class GuideQueue {
    private val pending = ArrayDeque<() -> Unit>()

    fun enqueue(isStateSaved: Boolean, guide: () -> Unit) {
        if (isStateSaved || pending.isNotEmpty()) {
            pending.addLast(guide)
        } else {
            guide()
        }
    }

    /** Shows the guides that waited, oldest first. */
    fun resume() {
        while (pending.isNotEmpty()) {
            pending.removeFirst().invoke()
        }
    }
}

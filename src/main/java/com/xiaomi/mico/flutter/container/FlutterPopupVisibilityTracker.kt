/*
 * Keeps a set of channels whose pages are pushed or shown. It reports COVERED when the set goes
 * from empty to non-empty, UNCOVERED when it becomes empty, and NONE for every other change.
 */
package com.xiaomi.mico.flutter.container

/**
 * Tracks which Flutter popup channels are currently "on screen" and reports
 * transitions between "nothing active" and "at least one active".
 */
internal class FlutterPopupVisibilityTracker {

    enum class Transition { COVERED, UNCOVERED, NONE }

    /**
     * Being a set, repeated show or push events for one channel count once, so a single hide or
     * pop removes it.
     */
    private val activeChannels = linkedSetOf<String>()

    fun onPageEvent(channelName: String, methodName: String): Transition {
        val wasCovered = activeChannels.isNotEmpty()
        when (methodName) {
            "onPagePush", "onPageShow" -> activeChannels.add(channelName)
            "onPageHide", "onPagePop" -> activeChannels.remove(channelName)
            else -> return Transition.NONE
        }
        return computeTransition(wasCovered)
    }

    fun onChannelsRemoved(channelNames: Collection<String>): Transition {
        val wasCovered = activeChannels.isNotEmpty()
        // removeAll returns false when none of the given names were active, so no transition can
        // have happened.
        if (!activeChannels.removeAll(channelNames.toSet())) return Transition.NONE
        return computeTransition(wasCovered)
    }

    private fun computeTransition(wasCovered: Boolean): Transition {
        val isCovered = activeChannels.isNotEmpty()
        return when {
            !wasCovered && isCovered -> Transition.COVERED
            wasCovered && !isCovered -> Transition.UNCOVERED
            else -> Transition.NONE
        }
    }
}

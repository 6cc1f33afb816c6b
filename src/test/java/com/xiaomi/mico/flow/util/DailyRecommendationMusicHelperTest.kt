package com.xiaomi.mico.flow.util

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Playing the daily recommendation when the player's play button finds the speaker idle. */
class DailyRecommendationMusicHelperTest {

    @Test
    fun aPlayRequestStillRunningAtTheTimeoutGoesOnAndCountsAsStarted() = runBlocking {
        val handedOff = AtomicBoolean(false)
        val requestCancelled = AtomicBoolean(false)
        // The speaker takes longer than the attempt's bound to report playing.
        val started = DailyRecommendationMusicHelper.runAttemptWithTimeout(50, { handedOff.get() }) {
            DailyRecommendationMusicHelper.awaitCallback { _, _ ->
                handedOff.set(true)
                return@awaitCallback { requestCancelled.set(true) }
            }
        }
        assertTrue(started)
        assertFalse(requestCancelled.get())
    }
}

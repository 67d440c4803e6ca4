/*
 * Checks that a sync session lambda, run inside a channelFlow, passes on each value the context
 * flow emits while the events flow is being collected. The log pins the order of events. The
 * context flow starts first. Its yield lets the events collection begin. Cancelling that
 * collection comes last, once the flow has finished.
 */
package app.editing

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncSessionLambdaTest {
    @Test
    fun sendsContextValuesWhileEventsAreCollected() {
        val log = mutableListOf<String>()
        val events = flow<Any?> {
            log += "events collected"
            try {
                // awaitCancellation suspends for good, so this flow ends only when its collector
                // is cancelled, and the finally records that.
                awaitCancellation()
            } finally {
                log += "events cancelled"
            }
        }
        val context = flow<Any?> {
            log += "context started"
            // The yield hands the single runBlocking thread to the other coroutine, which is why
            // "events collected" follows "context started" in the log.
            yield()
            emit(1)
            emit("two")
        }
        val values = runBlocking { channelFlow { SyncSessionLambda(InputSessionHost(events, context))(this) }.toList() }
        assertEquals(listOf(1, "two"), values)
        assertEquals(listOf("context started", "events collected", "events cancelled"), log)
    }
}

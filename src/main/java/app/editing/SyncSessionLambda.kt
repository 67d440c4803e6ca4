/*
 * Runs one session in a producer scope: a job that starts lazily collects the host's events, and
 * the host's context flow is collected with that job passed to its start and completion handlers.
 */
package app.editing

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SyncSessionLambda(
    private val owner: InputSessionHost,
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // Collects the host's events; not started until requested
        val job = scope.launch(start = CoroutineStart.LAZY) {
            owner.events.collect(ClearInputEvent)
        }
        // invoke returns only once this collection ends.
        owner.context
            .onStart(SessionFlowProducer(job))
            .onCompletion(SessionFlowCollector(job))
            .collect(InitialRequest(0, scope))
    }
}

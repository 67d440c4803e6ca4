/*
 * The parts that SyncSessionLambda joins: the host's two flows, the collectors of events and
 * context values, and the start and completion actions that start and cancel the events job.
 */
package app.editing

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InputSessionHost(
    val events: Flow<Any?>,
    val context: Flow<Any?>,
)

/** Takes the host's events; the session only needs them collected while it runs. */
object ClearInputEvent : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}

class SessionFlowProducer(private val job: Job) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        job.start()
    }
}

class SessionFlowCollector(private val job: Job) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        job.cancel()
    }
}

/** Sends each context value into the scope; index is kept as given. */
class InitialRequest(val index: Int, private val scope: ProducerScope<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        scope.send(value)
    }
}

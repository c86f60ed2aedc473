package app.net.http

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubs.server.StubApiServer
import java.time.Duration

/** Starts the stub API server on a free port for each test and points the app's client at it. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubApiServer

    override fun before() {
        server = StubApiServer.start()
        ApiClient.baseUrl = server.baseUrl
    }

    override fun after() = server.stop()

    /** Runs the main looper (its clock too, for animations) until [done] holds; answers arrive on other threads. */
    fun waitUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }
}

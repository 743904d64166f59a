package africa.remis.app

import africa.remis.stub.StubServer
import africa.remis.stub.TestBackend
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Runs each test against a freshly seeded stand-in backend on 127.0.0.1, which the app's base-URL
 * setting (remis.api.url) names before the application is created.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("africa.remis.stub")
            .build()

    override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
        val server = StubServer.start(0)
        TestBackend.server = server
        System.setProperty("remis.api.url", server.url())
        try {
            super.runChild(method, notifier)
        } finally {
            server.stop()
        }
    }
}

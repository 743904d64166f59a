package africa.remis.stub

/**
 * The stand-in backend of the running test. It lives outside Robolectric's sandbox (the runner
 * keeps this package out of it), so tests and the runner see the same server.
 */
object TestBackend {
    lateinit var server: StubServer
}

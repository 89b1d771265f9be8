package com.ralvirex.bookingpoint

import java.io.File
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL

/**
 * Runs the stub dispatch server (stubs/server) as its own process for the tests, once per JVM, and
 * talks to its control endpoints directly (not through the proxy the app uses).
 */
object DispatchStub {

    private val port = System.getProperty("stub.port", "8943")
    private var process: Process? = null

    fun start() {
        if (process != null) return
        val classpath = "target/test-classes" + File.pathSeparator + File("target/classpath-test.txt").readText().trim()
        process = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/java").path, "-cp", classpath, "com.ralvirex.stub.StubServer",
            "--port", port, "--dir", System.getProperty("stub.dir", "target/stub"), "--data", "stubs/server/data.json"
        ).redirectErrorStream(true).redirectOutput(File("target/stub-server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            try {
                control("POST", "/stub/reset")
                return
            } catch (e: Exception) {
                if (System.currentTimeMillis() > until) throw IllegalStateException("The stub server did not start", e)
                Thread.sleep(200)
            }
        }
    }

    /** Sends a control request and returns the answer's body. */
    fun control(method: String, path: String, body: String? = null): String {
        val connection = URL("http://127.0.0.1:$port$path").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}

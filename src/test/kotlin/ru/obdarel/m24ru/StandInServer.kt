package ru.obdarel.m24ru

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Files
import javax.tools.ToolProvider

/**
 * Runs the stand-in news server (stubs/server) as a separate process and points the app's settings at
 * it. stop() and start() again keep its port and what it stored, as a server going down and back up.
 */
object StandInServer {
    private val classes = File("target/stand-in-server")
    private val store = Files.createTempDirectory("stand-in-store").toFile()
    private var process: Process? = null
    private var port = 0

    val url get() = "http://localhost:$port"

    fun start() {
        if (process != null) return
        if (!File(classes, "NewsServer.class").exists()) {
            ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.path, "stubs/server/NewsServer.java")
        }
        val java = ProcessHandle.current().info().command().get()
        val started = ProcessBuilder(java, "-cp", classes.path, "NewsServer", "$port", "stubs/server/data", store.path)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        process = started
        Runtime.getRuntime().addShutdownHook(Thread { started.destroy() })
        port = started.inputStream.bufferedReader().readLine().substringAfterLast(':').toInt()
        System.setProperty("m24.newsApiBaseUrl", "$url/api/mobile/v1/")
        System.setProperty("m24.promoApiBaseUrl", "$url/adm/")
        System.setProperty("reactivenetwork.host", "$url/generate_204")
    }

    /**
     * Registers a promo user through the server's API; returns the e-mail and the password the
     * server mailed.
     */
    fun promoUser(firstName: String, lastName: String = "Tester", birthday: String = "05.03.1990"): Pair<String, String> {
        val email = "u${System.nanoTime()}@example.org"
        val form = mapOf("email" to email, "first_name" to firstName, "last_name" to lastName, "birthday" to birthday)
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        (URL("$url/adm/out/user-reg").openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            check(inputStream.bufferedReader().readText().contains("\"success\":true"))
        }
        val mail = URL("$url/adm/mail?to=$email").readText()
        return email to Regex("пароль: ([^\"\\s]+)").find(mail)!!.groupValues[1]
    }

    fun stop() {
        process?.run {
            destroy()
            waitFor()
        }
        process = null
    }
}

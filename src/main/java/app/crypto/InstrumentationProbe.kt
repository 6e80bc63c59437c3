package app.crypto

import android.content.Context
import android.content.pm.InstrumentationInfo
import android.content.pm.PackageManager
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets

/**
 * Security check that reports whether instrumentation is present. It passes the config and
 * reporter straight to SecurityCheck, and check combines two probes: a package-manager lookup and
 * a local socket request.
 */
class InstrumentationProbe(config: CheckConfig, checkReporter: CheckReporter) : SecurityCheck(config, checkReporter) {

    /**
     * Shared helpers that the instance methods call. Every decode helper overwrites its array in
     * place, and each constant is turned into text only after that call returns.
     */
    companion object {

        /**
         * Runs once, as part of the class initialization of InstrumentationProbe, on whichever
         * thread first triggers it.
         */
        init {
            val decoded = byteArrayOf(-15, -81)
            // With a two-byte input, blockEnd is 2 - 2 % 4 = 0, so the word loop is skipped and
            // only the tail loop runs, for indices 0 and 1.
            decodeSubtractive(decoded, byteArrayOf(-4, -91, 9, -50, 8, -23, -75, 34))
            String(decoded, StandardCharsets.UTF_8).intern()
        }

        /**
         * Decodes [data] in place: each whole little-endian word is XORed with the key word and then
         * shifted by a constant, the remaining tail bytes are XORed with the key.
         */
        @JvmStatic
        fun decodeSubtractive(data: ByteArray, key: ByteArray) {
            // Rounds the length down to a multiple of four. For a 10-byte array, blockEnd is 8, so
            // words start at offsets 0 and 4 and bytes 8 and 9 form the tail. The key is indexed
            // with the same offsets, so it must be at least as long as the data.
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                // Builds a little-endian Int. Only the top byte skips the 0xff mask, because
                // shifting it left by 24 pushes its sign-extension bits out of the Int.
                val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    (data[offset].toInt() and 0xff)
                // Int subtraction wraps around on overflow, so every 32-bit pattern maps to
                // exactly one result. Because the subtraction happens after the XOR, applying this
                // function twice does not give back the input.
                val word = (keyWord xor dataWord) - 1651633572
                data[offset] = word.toByte()
                data[offset + 1] = (word ushr 8).toByte()
                data[offset + 2] = (word ushr 16).toByte()
                data[offset + 3] = (word ushr 24).toByte()
                offset += 4
            }
            // The tail loop counts down, so for a 10-byte array it visits index 10 - 2 = 8 and
            // then index 9.
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * Reads an HTTP-style response until the header terminator and the announced body length
         * have arrived, or until the stream ends or a read times out. Returns what has arrived on a
         * timeout and null on other I/O failure.
         */
        @JvmStatic
        fun readResponse(stream: InputStream): String? {
            // Keeps the raw bytes so that text is always decoded from the complete buffer. A
            // multi-byte UTF-8 character split across two reads then becomes readable once its
            // remaining bytes arrive.
            val received = ByteArrayOutputStream()
            val builder = StringBuilder()
            try {
                val terminatorBytes = byteArrayOf()
                decodeOffset(terminatorBytes, byteArrayOf())
                val terminator = String(terminatorBytes, StandardCharsets.UTF_8).intern()
                // Stays -1 until parseSetting finds a numeric value. Until then, only end of
                // stream, a timeout or an I/O error ends the loop.
                var contentLength = -1
                while (true) {
                    // The completion test runs before each read, so a response that is already
                    // complete returns without waiting on the stream.
                    val headerEnd = builder.indexOf(terminator)
                    if (headerEnd != -1 && contentLength != -1) {
                        val bodyStart = headerEnd + terminator.length
                        // The body length is measured in bytes. Example: if the text up to the end
                        // of the terminator encodes to 40 bytes and 52 bytes have been received, a
                        // contentLength of 12 returns. A contentLength of 0 returns as soon as the
                        // terminator appears.
                        if (contentLength == 0 ||
                            bodyStart < builder.length && received.size() -
                            builder.substring(0, bodyStart).toByteArray(StandardCharsets.UTF_8).size >= contentLength
                        ) {
                            return builder.toString()
                        }
                    }
                    // A read can return up to 1024 bytes and blocks until at least one byte
                    // arrives or the socket timeout expires.
                    val chunk = ByteArray(1024)
                    val read = stream.read(chunk)
                    if (read == -1) {
                        return builder.toString()
                    }
                    if (read > 0) {
                        received.write(chunk, 0, read)
                        // Replaces the whole text instead of appending the new chunk, for the
                        // reason given at the received buffer. A read of 0 bytes leaves the text
                        // unchanged.
                        builder.setLength(0)
                        builder.append(String(received.toByteArray(), StandardCharsets.UTF_8))
                    }
                    // Rescans the whole buffer on every pass. A later header line cannot replace
                    // the first match, because parseSetting returns the first name that matches.
                    val length = parseSetting(builder.toString())
                    if (length != null) {
                        contentLength = length
                    }
                }
            } catch (e: SocketTimeoutException) {
                return builder.toString()
            } catch (e: IOException) {
                return null
            }
        }

        /** Finds the header line whose name matches the expected key and returns its value as a number. */
        @JvmStatic
        fun parseSetting(output: String): Int? {
            // An empty output string splits into a single empty line, which has no name separator,
            // so the method returns null.
            val lineSeparatorBytes = byteArrayOf(92, -91)
            decodeXor(lineSeparatorBytes, byteArrayOf())
            val lines = output.split(String(lineSeparatorBytes, StandardCharsets.UTF_8).intern())
            var match: String? = null
            for (line in lines) {
                val nameSeparatorBytes = byteArrayOf(20)
                decodeXor(nameSeparatorBytes, byteArrayOf())
                // limit = 2 splits only at the first separator, so a value that contains the same
                // character stays in one piece.
                val parts = line.split(String(nameSeparatorBytes, StandardCharsets.UTF_8).intern(), limit = 2)
                if (parts.size == 2) {
                    val name = parts[0].trim()
                    val expectedBytes = byteArrayOf()
                    decodeXor(expectedBytes, byteArrayOf())
                    // The name is trimmed and compared case-insensitively. The loop stops at the
                    // first match, and later lines with the same name are ignored.
                    if (name.equals(String(expectedBytes, StandardCharsets.UTF_8).intern(), ignoreCase = true)) {
                        match = line
                        break
                    }
                }
            }
            if (match == null) {
                return null
            }
            val valueSeparatorBytes = byteArrayOf(-53)
            decodeXor(valueSeparatorBytes, byteArrayOf())
            // A matched line with no value separator gives a single part, so getOrNull(1) is null
            // and the method returns null.
            val value = match.split(String(valueSeparatorBytes, StandardCharsets.UTF_8).intern(), limit = 2)
                .getOrNull(1) ?: return null
            // toIntOrNull returns null for text that is not a number or does not fit in an Int,
            // for example "abc" or "99999999999".
            return value.trim().toIntOrNull()
        }

        /** Decodes [data] in place by XORing it with [key], whole little-endian words first, then the tail bytes. */
        @JvmStatic
        fun decodeXor(data: ByteArray, key: ByteArray) {
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    (data[offset].toInt() and 0xff)
                // The value XORed into the data depends only on the key. Calling decodeXor twice
                // with the same key therefore restores the original bytes.
                val word = keyWord xor dataWord
                data[offset] = word.toByte()
                data[offset + 1] = (word ushr 8).toByte()
                data[offset + 2] = (word ushr 16).toByte()
                data[offset + 3] = (word ushr 24).toByte()
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }

        /**
         * Decodes [data] in place: each whole little-endian key word is shifted by a constant and XORed
         * into the data word, the remaining tail bytes are XORed with the key.
         */
        @JvmStatic
        fun decodeOffset(data: ByteArray, key: ByteArray) {
            val blockEnd = data.size - data.size % 4
            var offset = 0
            while (offset < blockEnd) {
                val keyWord = (key[offset + 3].toInt() shl 24) or
                    ((key[offset + 2].toInt() and 0xff) shl 16) or
                    ((key[offset + 1].toInt() and 0xff) shl 8) or
                    (key[offset].toInt() and 0xff)
                val dataWord = (data[offset + 3].toInt() shl 24) or
                    ((data[offset + 2].toInt() and 0xff) shl 16) or
                    ((data[offset + 1].toInt() and 0xff) shl 8) or
                    (data[offset].toInt() and 0xff)
                // The addition wraps on overflow like any Int arithmetic. Since the shifted key
                // word is XORed in last, decodeOffset is its own inverse, just like decodeXor.
                val word = (keyWord + 418000873) xor dataWord
                data[offset] = word.toByte()
                data[offset + 1] = (word ushr 8).toByte()
                data[offset + 2] = (word ushr 16).toByte()
                data[offset + 3] = (word ushr 24).toByte()
                offset += 4
            }
            var remaining = data.size % 4
            while (remaining >= 1) {
                val index = data.size - remaining
                data[index] = (key[index].toInt() xor data[index].toInt()).toByte()
                remaining--
            }
        }
    }

    /** Looks up the installed instrumentations through reflection and checks their target package. */
    fun hasInstrumentation(context: Context): Boolean {
        return try {
            val methodNameBytes = byteArrayOf(
                -97, -95, 43, -75, -5, -50, 126, 80, -42, -60,
                -16, -18, -99, 65, 8, 12, 31, -12, -22, -79
            )
            decodeOffset(methodNameBytes, byteArrayOf())
            val methodName = String(methodNameBytes, StandardCharsets.UTF_8).intern()
            // Looks the method up by name with a (String, int) signature and invokes it with null
            // and 0. If the method is missing or the call throws, the outer catch turns that into
            // false.
            val result = PackageManager::class.java
                .getMethod(methodName, String::class.java, Int::class.javaPrimitiveType)
                .invoke(context.packageManager, null, 0)
            // A result that is not a List is treated as an empty list. Items that are not
            // InstrumentationInfo give a null package name, which never equals the decoded string.
            val instrumentations = result as? List<*>
            val found = if (instrumentations == null || instrumentations.isEmpty()) {
                false
            } else {
                // any stops at the first matching item. The target string is decoded again for
                // every item it checks.
                instrumentations.any { item ->
                    val packageName = (item as? InstrumentationInfo)?.packageName
                    val targetBytes = byteArrayOf()
                    decodeOffset(targetBytes, byteArrayOf())
                    packageName == String(targetBytes, StandardCharsets.UTF_8).intern()
                }
            }
            // Logs only when a match was found. The same value is then returned as the result.
            if (found) {
                val tagBytes = byteArrayOf()
                decodeOffset(tagBytes, byteArrayOf())
                val tag = String(tagBytes, StandardCharsets.UTF_8).intern()
                val messageBytes = byteArrayOf()
                decodeOffset(messageBytes, byteArrayOf(-20, 67, -79, -86, -92, -4, -8, -48))
                logEvent(tag, String(messageBytes, StandardCharsets.UTF_8).intern())
            }
            found
        } catch (e: Throwable) {
            false
        }
    }

    /** Sends a request to a local port and checks the response for a marker. */
    fun probeServer(): Boolean {
        return try {
            // use closes the socket on every exit path, including the exceptions caught below.
            Socket().use { socket ->
                socket.soTimeout = 500
                val hostBytes = byteArrayOf()
                decodeOffset(hostBytes, byteArrayOf())
                val host = String(hostBytes, StandardCharsets.UTF_8).intern()
                // Connecting also has a 500 ms limit. If nothing is listening on port 6790, the
                // connect throws and the catch below returns false.
                socket.connect(InetSocketAddress(host, 6790), 500)
                val requestBytes = byteArrayOf(
                    -68, -48, 22, 80, 70, 69, 109, 47, 107, 82,
                    -119, 34, 1, 80, -72, -48, 83, 113, 113, -110,
                    98, 80, 89, -39, -98, -61, 24, 76, -108, 115,
                    59, 109, 103, 33, -8, 88, -34, -95, 14, 42,
                    70
                )
                val requestKey = byteArrayOf(
                    18, 102, 88, 87, -128, 6, 47, 53, 54, -9,
                    15, -22, 96, -44, 1, 104, -109, 16, 117, -118,
                    -122, 42, 39, -99, 4, -120, 56, 83, 15, -19,
                    109, -13, 34, 25, -83, 18, -63, 124, 26, 14,
                    76
                )
                // The key has the same 41-byte length as the request, so all 40 word bytes and the
                // single tail byte are covered.
                decodeOffset(requestBytes, requestKey)
                val request = String(requestBytes, StandardCharsets.UTF_8).intern()
                val outputStream = socket.getOutputStream()
                val bytes = request.toByteArray(Charsets.UTF_8)
                outputStream.write(bytes)
                outputStream.flush()
                // The response is null when readResponse hit a non-timeout I/O error. A timed-out
                // read still yields the partial text, which is then searched.
                val response = socket.getInputStream()?.let { readResponse(it) }
                val found = if (response != null) {
                    val markerBytes = byteArrayOf(6, 48, 120, -57, -93, 119, -72, -57, 98, -27, -72, 46)
                    decodeOffset(
                        markerBytes,
                        byteArrayOf(106, 41, 79, -103, -18, -24, -22, -115, 45, 90, -32, 3)
                    )
                    // The marker is found with a plain substring test, so it may appear anywhere
                    // in the headers or the body.
                    response.contains(String(markerBytes, StandardCharsets.UTF_8).intern())
                } else {
                    false
                }
                if (found) {
                    val tagBytes = byteArrayOf()
                    decodeOffset(
                        tagBytes,
                        byteArrayOf(
                            116, -58, 66, -50, -68, -47, -14, 34, 96, 29,
                            -114, 68, -87, -30, 64, -18, -42, 24, 28, 20,
                            -72, -54, -23, -59
                        )
                    )
                    val tag = String(tagBytes, StandardCharsets.UTF_8).intern()
                    val messageBytes = byteArrayOf()
                    decodeOffset(messageBytes, byteArrayOf())
                    val message = String(messageBytes, StandardCharsets.UTF_8).intern()
                    logEvent(tag, message)
                }
                found
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun check(context: Context) {
        // Because of ||, probeServer runs only when hasInstrumentation returns false, so no socket
        // is opened once the package lookup matches.
        val result = CheckRunner.evaluate { hasInstrumentation(context) || probeServer() }
        val labelBytes = byteArrayOf()
        SecurityCheck.decode(labelBytes, byteArrayOf())
        String(labelBytes, StandardCharsets.UTF_8).intern()
        val nameBytes = byteArrayOf()
        SecurityCheck.decode(nameBytes, byteArrayOf())
        // The result is published whatever its outcome. Reporting and logging below depend on what
        // the result says.
        publish(String(nameBytes, StandardCharsets.UTF_8).intern(), result)
        // isPositive and isFailure are tested independently, so this code does not make the report
        // and the log exclusive.
        if (result.isPositive()) {
            val messageBytes = byteArrayOf()
            SecurityCheck.decode(messageBytes, byteArrayOf(-51, 4, -67, 79, -15, -111, 124, -30, -127, 9))
            report(String(messageBytes, StandardCharsets.UTF_8).intern())
        }
        if (result.isFailure()) {
            val messageBytes = byteArrayOf()
            SecurityCheck.decode(messageBytes, byteArrayOf(-66, -9, 86, -57, -63, 17, -74, -79, -14, -60))
            // Sends the failure message through the reporter with null as its first argument.
            reporter.log(null, String(messageBytes, StandardCharsets.UTF_8).intern())
        }
    }
}

/*
 * Checks SettingsSerializer, the DataStore serializer for SettingPreferences. A record written to
 * a byte stream reads back equal, the default value has an empty token, and truncated bytes raise
 * CorruptionException.
 */
package cn.valdenex.app.data.settings

import androidx.datastore.core.CorruptionException
import cn.valdenex.app.android.Environment
import cn.valdenex.app.android.EnvironmentKind
import cn.valdenex.app.android.SettingPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class SettingsSerializerTest {
    @Test
    fun writtenSettingsReadBackEqual() = runBlocking {
        val settings = SettingPreferences.newBuilder()
            .setToken("token-1")
            .setEnvironment(
                Environment.newBuilder().setKind(EnvironmentKind.LOCAL).setBaseUrl("http://127.0.0.1:8080/")
            )
            .build()
        val output = ByteArrayOutputStream()
        // writeTo and readFrom are suspend functions, hence the runBlocking around the test.
        SettingsSerializer.writeTo(settings, output)

        val read = SettingsSerializer.readFrom(ByteArrayInputStream(output.toByteArray()))

        assertEquals(settings, read)
        assertEquals("http://127.0.0.1:8080/", read.environment.baseUrl)
    }

    @Test
    fun noFileMeansNoToken() {
        // DataStore uses defaultValue when it has no file to read.
        assertEquals("", SettingsSerializer.defaultValue.token)
    }

    /**
     * The exception thrown inside runBlocking reaches JUnit unchanged, which the expected type
     * then matches.
     */
    @Test(expected = CorruptionException::class)
    fun unreadableBytesAreACorruption() {
        // Field 1 (token) announces 5 bytes but only 1 follows.
        runBlocking { SettingsSerializer.readFrom(ByteArrayInputStream(byteArrayOf(0x0A, 0x05, 0x61))) }
    }
}

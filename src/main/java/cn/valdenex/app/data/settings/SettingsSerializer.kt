/*
 * Reads and writes SettingPreferences protobuf messages for a DataStore, and supplies a default
 * whose token is set explicitly.
 */
package cn.valdenex.app.data.settings

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import cn.valdenex.app.android.SettingPreferences
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

/**
 * 使用 protobuf lite 的 DataStore 序列化器
 */
object SettingsSerializer : Serializer<SettingPreferences> {
    /**
     * DataStore returns this value while no settings file exists yet.
     */
    override val defaultValue: SettingPreferences = SettingPreferences.newBuilder()
        .setToken("")
        .build()

    override suspend fun readFrom(input: InputStream): SettingPreferences {
        try {
            return SettingPreferences.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
            // Wrapping the protobuf error in CorruptionException lets DataStore recognise the
            // stored file as corrupt rather than fail with a generic parse error.
            throw CorruptionException("Cannot read proto.", e)
        }
    }

    override suspend fun writeTo(t: SettingPreferences, output: OutputStream) {
        t.writeTo(output)
    }

}

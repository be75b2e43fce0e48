/*
 * Picks a local IPv4 address for the device and builds an RTMP push URL. Both address lookups
 * prefer interfaces whose display name contains "tun", skip loopback and IPv6 addresses, and fall
 * back to every interface when the preferred ones yield nothing. The URL comes from a suspend call
 * that reads stored settings before querying the screen repository.
 */
package com.z.pusher.util

import cn.valdenex.app.MyApplication
import cn.valdenex.app.data.ApiInput
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.data.screen.DevicesLive
import cn.valdenex.app.data.settings.getSettingsDataStore
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.first

class NetworkUtil {

    companion object {

        /**
         * Matched as a substring of the display name, so any interface whose name contains "tun"
         * counts.
         */
        private const val VPN_INTERFACE = "tun"

        private const val DEFAULT_IP = "0.0.0.0"

        // Non-loopback IPv4 host addresses of the given interfaces
        private fun List<NetworkInterface>.findAddress(): List<String> {
            return asSequence()
                .map { Collections.list(it.inetAddresses).asSequence() }
                .flatten()
                .filter { !it.isLoopbackAddress }
                .map { it.hostAddress }
                .filter { !(it?.contains(":") ?: true) }
                .toList()
        }

        @JvmStatic
        fun getIPAddress(): String {
            val allNetworkList =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // VPN (tun) interfaces take precedence over the rest
            val activeNetworkList = allNetworkList.filter {
                it.displayName.contains(VPN_INTERFACE)
            }

            val currentIp by lazy { allNetworkList.findAddress().firstOrNull() ?: DEFAULT_IP }

            return if (activeNetworkList.isNotEmpty()) {
                activeNetworkList.findAddress().firstOrNull() ?: currentIp
            } else {
                currentIp
            }
        }

        @JvmStatic
        suspend fun getRTMPIPAddress(teacherId: String, type: String): String {
            // The saved settings give the token and the server of the current environment.
            val settings = MyApplication.app.getSettingsDataStore().data.first()
            val repository = ServiceProvider(settings).screenRepository
            val result =
                repository.deviceLive(ApiInput.from(DevicesLive.create(teacherId, type)))
            return "rtmp://${result.getOrNull()?.let { it.rtmpAddress + ":1935" } ?: ""}/live/home"
        }

        @JvmStatic
        fun getIntAddress(): InetAddress? {
            val allNetworkList =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // Null when no tun interface exists, so the return falls through to the full interface
            // list.
            val activeNetworkList by lazy {
                allNetworkList.filter { it.displayName.contains(VPN_INTERFACE) }
                    .takeIf { it.isNotEmpty() }
            }
            // Null when neither list holds a non-loopback IPv4 address.
            return (activeNetworkList?.getInetAddressList()?.firstOrNull()
                ?: allNetworkList.getInetAddressList().firstOrNull())
        }

        /**
         * Same filter as findAddress, but keeps the InetAddress objects instead of their strings.
         */
        private fun List<NetworkInterface>.getInetAddressList(): List<InetAddress> {
            return asSequence().map {
                Collections.list(it.inetAddresses).asSequence()
            }.flatten().filter {
                !it.isLoopbackAddress && !(it.hostAddress?.contains(":") ?: true)
            }.toList()
        }
    }
}

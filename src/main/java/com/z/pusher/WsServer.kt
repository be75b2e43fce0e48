/*
 * WebSocket server bound to an address and port that passes open, message, close, error and start
 * events to optional lambdas and reports through isConnecting whether it is running.
 */
package com.z.pusher

import java.net.InetAddress
import java.net.InetSocketAddress

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class WsServer(
    address: InetAddress,
    port: Int,
    val onOpen: ((WebSocket?) -> Unit)? = null,
    val onMsg: ((String?) -> Unit)?,
    val onClose: ((String?) -> Unit)?,
    val onStart: (() -> Unit)? = null,
    val onError: ((Exception?) -> Unit)? = null
) :
    WebSocketServer(InetSocketAddress(address, port)) {
    /**
     * Set true in onStart and cleared on any error or on a close started by this side; a close
     * started by the client leaves it true.
     */
    private var _isConnecting = false
    private var mConn: WebSocket? = null

    val isConnecting: Boolean
        get() = _isConnecting

    /**
     * Only the most recently opened connection is kept, and each new client replaces it.
     */
    override fun onOpen(conn: WebSocket?, handshake: ClientHandshake?) {
        mConn = conn
        onOpen?.invoke(conn)
    }

    override fun onClose(conn: WebSocket?, code: Int, reason: String?, remote: Boolean) {
        if (!remote) {
            _isConnecting = false
        }
        onClose?.invoke(reason)
    }

    override fun onMessage(conn: WebSocket?, message: String?) {
        onMsg?.invoke(message)
    }

    override fun onError(conn: WebSocket?, ex: Exception?) {
        _isConnecting = false
        ex?.printStackTrace()
        onError?.invoke(ex)
    }

    override fun onStart() {
        _isConnecting = true
        onStart?.invoke()
    }
}

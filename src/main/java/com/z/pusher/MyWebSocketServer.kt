/*
 * Runs a WebSocket server on a given address and hands its lifecycle events to optional lambdas,
 * logging each one first. Text messages reach onMsg as raw strings, but the connection object is
 * never passed on, so callers cannot tell clients apart.
 */
package com.z.pusher

import android.util.Log

import java.net.InetSocketAddress
import java.nio.ByteBuffer

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

/**
 * onMsg and onClose have no defaults, so they must be passed, though null is allowed; host comes
 * last and is required.
 */
class MyWebSocketServer(val onOpen: ((ClientHandshake) -> Unit)? = null,
                        val onMsg: ((String) -> Unit)?,
                        val onClose: (() -> Unit)?,
                        val onStart: (() -> Unit)? = null,
                        val onError: ((Exception) -> Unit)? = null,
                        host: InetSocketAddress)
    : WebSocketServer(host) {
    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
        Log.d("websocket", "onOpen()一个客户端连接成功：" + conn.remoteSocketAddress)
        onOpen?.invoke(handshake)
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String, remote: Boolean) {
        Log.d("websocket", "onClose()服务器关闭")
        onClose?.invoke()
    }

    override fun onMessage(conn: WebSocket, message: String) {
        Log.d("websocket", "onMessage()网页端来的消息->$message")
        onMsg?.invoke(message)
    }

    /**
     * Binary frames are logged only and never reach onMsg.
     */
    override fun onMessage(conn: WebSocket, message: ByteBuffer) {
        Log.d("websocket", "onMessage()接收到ByteBuffer的数据->")
    }

    /**
     * conn is nullable because the library can report errors that belong to no single connection,
     * such as a failed bind.
     */
    override fun onError(conn: WebSocket?, ex: Exception) {
        Log.e("websocket", "->onError()出现异常：$ex")
        onError?.invoke(ex)
    }

    override fun onStart() {
        Log.d("websocket", "onStart()，WebSocket服务端启动成功")
        onStart?.invoke()
    }
}

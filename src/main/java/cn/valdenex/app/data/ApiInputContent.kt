/*
 * Wrapper whose Gson form places the value under a data key.
 */
package cn.valdenex.app.data

data class ApiInputContent<T>(val data: T)

/*
 * Chains Result computations and turns a Result into display text.
 */
package cn.valdenex.app.util

inline fun <R, T> Result<T>.flatMap(method: (T) -> Result<R>)= if (isFailure) {
    Result.failure(exceptionOrNull()!!)
} else {
    method(getOrThrow())
}

/**
 * A success holding null also lands here and gives an empty string.
 */
fun <T> Result<T>.toText() = if (getOrNull() == null) {
    exceptionOrNull()?.toString().orEmpty()
} else {
    getOrNull().toString()
}

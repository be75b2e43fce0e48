/*
 * Lists two quiz kinds, each paired with its string code value.
 */
package cn.valdenex.app.data.teach

enum class QuizType(val value: String) {
    TIME("1"),
    VALUE("2"),
}

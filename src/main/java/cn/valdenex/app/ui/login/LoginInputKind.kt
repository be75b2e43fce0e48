/*
 * Tells an edit callback which login field, account or password, changed.
 */
package cn.valdenex.app.ui.login

enum class LoginInputKind {
    ACCOUNT,
    PASSWORD,
}

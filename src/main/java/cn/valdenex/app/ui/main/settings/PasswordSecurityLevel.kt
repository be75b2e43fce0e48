/*
 * Three password security levels, declared LOW to HIGH so their ordinals rise from 0 to 2.
 */
package cn.valdenex.app.ui.main.settings

enum class PasswordSecurityLevel {
    LOW, MEDIUM, HIGH
}

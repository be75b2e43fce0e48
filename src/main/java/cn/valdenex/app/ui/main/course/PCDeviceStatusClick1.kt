/*
 * Provides a callback that does nothing whenever it is invoked.
 */
package cn.valdenex.app.ui.main.course

private object PCDeviceStatusClick1 : () -> Unit {public override fun invoke() {
    }}

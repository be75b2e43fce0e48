/*
 * Wraps one nullable PrivacyPolicyResult, so callers must handle null.
 */
package cn.valdenex.app.data.user

data class PrivacyPolicyOutput(
    val get_mobile_copy_description: PrivacyPolicyResult?
)

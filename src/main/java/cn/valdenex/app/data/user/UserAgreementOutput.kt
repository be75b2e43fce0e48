/*
 * Wraps one nullable PrivacyPolicyResult, the same shape as the privacy-policy wrapper.
 */
package cn.valdenex.app.data.user

data class UserAgreementOutput(
    val get_user_agreement: PrivacyPolicyResult?
)

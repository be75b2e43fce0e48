/*
 * Holds one nullable address string, shared by the policy, SDK and agreement wrappers.
 */
package cn.valdenex.app.data.user

data class PrivacyPolicyResult(
    val originalAddress: String?
)

/*
 * Pairs two nullable PrivacyPolicyResult values, each of which may be absent.
 */
package cn.valdenex.app.data.user

data class SdkInformationOutput(
    val get_mobile_copy_description: PrivacyPolicyResult?,
    val get_third_plant: PrivacyPolicyResult?
)

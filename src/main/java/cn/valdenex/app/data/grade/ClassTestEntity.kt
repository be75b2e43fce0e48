/*
 * Mutable test record in which every field can be reassigned, and only zvgp_whyg is non-null.
 */
package cn.valdenex.app.data.grade

data class ClassTestEntity(
    var testItemName: String?,
    var creationTime: String?,
    var id: String?,
    var testItemId: String?,
    var zvgp_ListOfInClassTestItems_id: String?,
    var zvgp_whyg: MutableList<ZvgpWhyg>,
)

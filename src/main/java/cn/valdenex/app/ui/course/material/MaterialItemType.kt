/*
 * Media kinds for a material; MaterialItem.from picks one by extension.
 */
package cn.valdenex.app.ui.course.material

enum class MaterialItemType {
    IMAGE,
    VIDEO,
    AUDIO
}

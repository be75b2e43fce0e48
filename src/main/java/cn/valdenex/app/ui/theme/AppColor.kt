package cn.valdenex.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every colour here has alpha 0xFF, so all are fully opaque, except x999_0d7 (x999 at 70 %).
 */
object AppColor {
  /**主色调*/
  val Primary = Color(0xFF2AB4A6)

  /**背景色*/
  val Background = Color(0xFFF4F5F5)

  /**文字色*/
  val OnSurface = Color(0xFF333333)

  /**提示文字色*/
  val InputHint = Color(0xFFABABAB)

  /**控件未选中色*/
  val UnfocusedBorderColor = Color(0xFFDDDDDD)

  /**分割线*/
  val Divider = Color(0xFFE8E8E8)

  val X666 = Color(0XFF666666) //次要文字颜色

  val X999 = Color(0XFF999999) //更次要的文字颜色

  val XE1E1E = Color(0xFF1E1E1E)

  val X22222 = Color(0xFF222222)

  val X343435 = Color(0xFF343435)

  val XBFD7FF = Color(0xFFBFD7FF) //浅蓝色边缘

  val XB0F4ED = Color(0xFFB0F4ED)

  /**表面色*/
  val Surface = Color.White

  val Background3 = Color(0xFFF8F8F8)

  val Red = Color(0xFFFF0000)

  val C757575 = Color(0xFF757575)

  val bgColorWhite = Color.White

  val x999_0d7 = X999.copy(alpha = 0.7f)

  // Lower-case names read by most screens; the JVM names keep them apart from the capitalised ones.
  @get:JvmName("primaryLc") val primary = Primary
  @get:JvmName("onSurfaceLc") val onSurface = OnSurface
  @get:JvmName("surfaceLc") val surface = Surface
  @get:JvmName("inputHintLc") val inputHint = InputHint
  @get:JvmName("unfocusedBorderColorLc") val unfocusedBorderColor = UnfocusedBorderColor
  @get:JvmName("x666Lc") val x666 = X666
  @get:JvmName("x999Lc") val x999 = X999
  @get:JvmName("x343435Lc") val x343435 = X343435
  @get:JvmName("x22222Lc") val x22222 = X22222
  @get:JvmName("xB0F4EDLc") val xB0F4ED = XB0F4ED
}

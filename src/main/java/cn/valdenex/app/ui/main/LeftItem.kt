/*
 * Describes one entry of the left-side menu: the tab it opens, its title string resource, and the
 * drawable shown in its normal and selected states.
 */
package cn.valdenex.app.ui.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import cn.valdenex.app.android.R

data class LeftItem(
  val tab: MainScreenTab,
  @get:StringRes val title: Int,
  @get:DrawableRes val normalIcon: Int,
  @get:DrawableRes val selectedIcon: Int,
) {
  companion object {
    /**
     * This is a getter, so each access builds a new list of three entries ordered cloud course,
     * class management, settings; lists from separate accesses are different objects but compare
     * equal by data-class equality.
     */
    val items: List<LeftItem>
      get() = listOf(
        LeftItem(
          tab = MainScreenTab.CLOUD_COURSE,
          title = R.string.main_left_cloud_course,
          normalIcon = R.drawable.ic_main_cloud_course,
          selectedIcon = R.drawable.ic_main_cloud_course_selected
        ),
        LeftItem(
          tab = MainScreenTab.CLASS_MANAGEMENT,
          title = R.string.main_left_class_management,
          normalIcon = R.drawable.ic_main_class_management,
          selectedIcon = R.drawable.ic_main_class_management_selected
        ),
        LeftItem(
          tab = MainScreenTab.SETTINGS,
          title = R.string.main_left_settings,
          normalIcon = R.drawable.ic_main_settings,
          selectedIcon = R.drawable.ic_main_settings_selected
        )
      )
  }
}

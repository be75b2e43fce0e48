/*
 * Fills a lazy list with the course page's rows: an optional courseware header, then either a
 * single row built from stack and onPathBack, or a similar row followed by two fixed rows and one
 * row per course. Each invoke reads only constructor values, so the rows reflect the state
 * captured when this object was made. The dirty and dirty0 flags are passed unchanged into the row
 * content.
 */
package cn.valdenex.app.ui.main.course

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import cn.valdenex.app.data.course.Course

internal class CourseListContent(
    private val openCoursewareName: String,
    private val courses: List<Course>,
    private val classIds: List<String>,
    private val onClickPCStatus: () -> Unit,
    private val openClass: () -> Unit,
    private val dirty: Int,
    private val dirty0: Int,
    private val stack: List<Course>,
    private val onPathBack: () -> Unit,
    private val selectModel: Boolean,
    private val selectedCourses: Set<Course>,
    private val onClick: (Course) -> Unit,
    private val onSelect: (Course, Boolean) -> Unit,
    private val onMenuClick: (Course, CourseMenuKind) -> Unit
) : Function1<LazyListScope, Unit> {
  public override fun invoke(lazyListScope: LazyListScope) {
    // The header is added only for a non-empty openCoursewareName, so with no open courseware the
    // list starts at the stack row.
    if(openCoursewareName != "") {
      lazyListScope.item(key = null, contentType = null,
          content = composableLambdaInstance(755886785, true,
          CourseListContentFunction1(openCoursewareName=openCoursewareName,
          classIds=classIds, onClickPCStatus=onClickPCStatus, openClass=openClass, `$dirty`=dirty,
          `$dirty0`=dirty0)))
    }
    // No courses: only one stack row is added, and none of the fixed rows are.
    if(courses.isEmpty()) {
      lazyListScope.item(key = null, contentType = null,
          content = composableLambdaInstance(1951068074, true,
          CourseListContentFunction12(stack=stack, onPathBack=onPathBack, `$dirty`=dirty)))
    } else {
      lazyListScope.item(key = null, contentType = null,
          content = composableLambdaInstance(-1154066623, true,
          CourseListContentFunction13(stack=stack, onPathBack=onPathBack, `$dirty`=dirty)))
      // These two shared, parameterless rows sit between the stack row and the course rows.
      lazyListScope.item(key = null, contentType = null,
          content = ComposableSingletonsCourseListKt.`lambda-2`)
      lazyListScope.item(key = null, contentType = null,
          content = ComposableSingletonsCourseListKt.`lambda-3`)
      val list = courses
      val key = CourseListContentFunction14.INSTANCE
      val contentType = CourseListContentFunction15.INSTANCE
      val isSelectModel = selectModel
      val selected = selectedCourses
      val click = onClick
      val select = onSelect
      val dirtyFlags = dirty0
      val menuClick = onMenuClick
      // Each course gets one item, whose key and contentType come from its index in list. The key
      // wrapper is skipped only if key is null. For example, three courses give three items, each
      // receiving the selection flag, the selected set and the click, select and menu callbacks.
      lazyListScope.items(count = list.size, key = if(key != null) { CourseListContentFunction16(key, list) } else { null }, contentType = CourseListContentFunction17(contentType, list), itemContent = composableLambdaInstance(-632812321, true, CourseListContentFunction18(list, isSelectModel, selected, click, select, dirtyFlags, menuClick)))
    }
  }}

/*
 * Maps a course's kind to the drawable resource id of its list icon, one per kind.
 */
package cn.valdenex.app.ui.main.course

import cn.valdenex.app.android.R
import cn.valdenex.app.data.course.Course
import cn.valdenex.app.data.course.CourseKind

val Course.icon: Int
    get() = when (kind) {
        CourseKind.FOLDER -> R.drawable.ic_main_folder
        CourseKind.FILE -> R.drawable.ic_main_file
    }

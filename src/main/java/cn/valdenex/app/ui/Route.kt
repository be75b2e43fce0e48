/*
 * Builds and reads the query-string paths of the top-level destinations. resolve encodes each
 * value into the path, and the declared arguments let Navigation parse the parameters into the
 * back stack entry. The find helpers then read them back, giving an empty string for a missing
 * one. Login and Main share clearBackStack as their navigation function.
 */
package cn.valdenex.app.ui

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import cn.valdenex.app.data.teach.Quiz

/**
 * 应用顶层导航路由。
 *
 * 参数以查询参数传递（id 可为空串，url 需编码），resolve 返回可直接导航的路径。
 */
sealed class Route(
    val path: String,
    // 路由自带的导航方式；为 null 时按路径导航。
    val navigate: ((NavController, String) -> Unit)? = null,
) {
    open val arguments: List<NamedNavArgument> = listOf()

    object Splash : Route("splash")

    // 登录与主页清空返回栈。
    object Login : Route("login", ::clearBackStack)

    object Main : Route("main", ::clearBackStack)

    object Course : Route("course?id={id}") {
        override val arguments = listOf(stringArgument("id"))

        // Uri.encode keeps characters such as & and = inside the value, so an id of a&b becomes
        // a%26b.
        fun resolve(id: String) = "course?id=${Uri.encode(id)}"

        fun findId(entry: NavBackStackEntry) = entry.findString("id")
    }

    object Material : Route("material?courseId={courseId}") {
        fun findCourseId(entry: NavBackStackEntry) = entry.findString("courseId")
    }

    object StudentAchievement :
        Route("studentAchievement?classId={classId}&courseId={courseId}&testId={testId}&quiz={quiz}") {
        override val arguments = listOf(
            stringArgument("classId"),
            stringArgument("courseId"),
            stringArgument("testId"),
            stringArgument("quiz"),
        )

        /**
         * The quiz travels as JSON text, encoded like the ids, and findQuiz turns it back into a
         * Quiz.
         */
        fun resolve(classId: String, courseId: String, testId: String, quiz: Quiz) =
            "studentAchievement?classId=${Uri.encode(classId)}&courseId=${Uri.encode(courseId)}" +
                "&testId=${Uri.encode(testId)}&quiz=${Uri.encode(quiz.toJson())}"

        fun findClassId(entry: NavBackStackEntry) = entry.findString("classId")

        fun findCourseId(entry: NavBackStackEntry) = entry.findString("courseId")

        fun findTestId(entry: NavBackStackEntry) = entry.findString("testId")

        /**
         * The !! throws when fromJson returns null, so the entry must have been reached through
         * resolve with a quiz.
         */
        fun findQuiz(entry: NavBackStackEntry): Quiz = Quiz.fromJson(entry.findString("quiz"))!!
    }

    object Teach : Route("teach?classId={classId}&courseId={courseId}") {
        override val arguments = listOf(stringArgument("classId"), stringArgument("courseId"))

        fun resolve(classId: String, courseId: String) =
            "teach?classId=${Uri.encode(classId)}&courseId=${Uri.encode(courseId)}"

        fun findClassId(entry: NavBackStackEntry) = entry.findString("classId")

        fun findCourseId(entry: NavBackStackEntry) = entry.findString("courseId")
    }

    object TimerEdit : Route("timerEdit")

    object TestQueue : Route("testQueue")

    object Camera : Route("camera")

    object Web : Route("web?url={url}&title={title}") {
        override val arguments = listOf(
            stringArgument("url"),
            navArgument("title") {
                type = NavType.StringType
                // Only title is nullable with a null default, so a missing title reads as null
                // rather than as an empty string.
                nullable = true
                defaultValue = null
            },
        )

        fun resolve(url: String, title: String) = "web?url=${Uri.encode(url)}&title=${Uri.encode(title)}"

        fun findUrl(entry: NavBackStackEntry) = entry.findString("url")

        /**
         * Reads the bundle directly instead of through findString, so that an absent title stays
         * null.
         */
        fun findTitle(entry: NavBackStackEntry): String? = entry.arguments?.getString("title")
    }

    // 与 MainRoute.PrivacyWeb 同一路径，主页内嵌导航图也注册了它。
    object PrivacyWeb : Route("privacyWeb")
}

/**
 * Popping up to the graph's own id, inclusive, removes every entry, so the new destination becomes
 * the only one on the stack.
 */
private fun clearBackStack(navController: NavController, path: String) {
    navController.navigate(path) {
        popUpTo(navController.graph.id) { inclusive = true }
    }
}

/**
 * A missing parameter falls back to an empty string through defaultValue.
 */
private fun stringArgument(name: String) = navArgument(name) {
    type = NavType.StringType
    defaultValue = ""
}

/**
 * Returns an empty string when the entry has no arguments bundle or no value under name.
 */
private fun NavBackStackEntry.findString(name: String) = arguments?.getString(name) ?: ""

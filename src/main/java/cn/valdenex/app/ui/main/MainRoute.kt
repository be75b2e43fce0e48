/*
 * Defines the nested graph's routes as path templates, builds concrete paths with resolve and
 * reads arguments back with the find helpers. Ids and names travel as path segments, except for
 * Web, which uses query parameters; every value passes through Uri.encode. Every argument is a
 * string defaulting to empty, so a find helper never returns null. The three tab routes share
 * tabNavigate.
 */
package cn.valdenex.app.ui.main

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Destinations of the nested graph inside MainScreen. [navigate], when set, replaces the plain
 * navigate(path) of MainNavRouter; [arguments] are the route's placeholders in [path].
 */
sealed class MainRoute(
    val path: String,
    val navigate: ((NavController, String) -> Unit)? = null,
    val arguments: List<NamedNavArgument> = emptyList(),
) {
    /** The left-menu tabs: a tab replaces the whole nested back stack instead of piling up. */
    object CloudCourse : MainRoute("cloudCourse", tabNavigate)

    object Grade : MainRoute("grade", tabNavigate)

    object Settings : MainRoute("settings", tabNavigate)

    object SearchCourse : MainRoute("searchCourse")

    object PCStatus : MainRoute("pcStatus")

    /**
     * The placeholder names in the path must match the names given to stringArguments, or
     * Navigation cannot fill the argument.
     */
    object ClassDetail : MainRoute("classDetail/{id}", arguments = stringArguments("id")) {
        /**
         * Uri.encode also escapes slashes, so an id of a/b becomes a%2Fb and stays one segment.
         */
        fun resolve(id: String) = "classDetail/${Uri.encode(id)}"

        fun findId(entry: NavBackStackEntry) = entry.findString("id")
    }

    object ClassEdit : MainRoute("classEdit/{id}/{name}", arguments = stringArguments("id", "name")) {
        fun resolve(id: String, name: String) = "classEdit/${Uri.encode(id)}/${Uri.encode(name)}"

        fun findId(entry: NavBackStackEntry) = entry.findString("id")

        fun findName(entry: NavBackStackEntry) = entry.findString("name")
    }

    object GradeAdd : MainRoute("gradeAdd")

    object GradeJoin : MainRoute("gradeJoin")

    object GradeAddStudent : MainRoute("gradeAddStudent")

    object GroupAdd : MainRoute("groupAdd/{classId}", arguments = stringArguments("classId")) {
        fun resolve(classId: String) = "groupAdd/${Uri.encode(classId)}"

        fun findClassId(entry: NavBackStackEntry) = entry.findString("classId")
    }

    /**
     * The name is the last segment; once encoded, it can hold any text without adding segments.
     */
    object GroupEdit : MainRoute(
        "groupEdit/{classId}/{groupId}/{name}",
        arguments = stringArguments("classId", "groupId", "name")
    ) {
        fun resolve(classId: String, groupId: String, name: String) =
            "groupEdit/${Uri.encode(classId)}/${Uri.encode(groupId)}/${Uri.encode(name)}"

        fun findClassId(entry: NavBackStackEntry) = entry.findString("classId")

        fun findGroupId(entry: NavBackStackEntry) = entry.findString("groupId")

        fun findName(entry: NavBackStackEntry) = entry.findString("name")
    }

    object ChangePassword : MainRoute("changePassword")

    object DownloadManagement : MainRoute("downloadManagement")

    object Student : MainRoute("student/{id}", arguments = stringArguments("id")) {
        fun resolve(id: String) = "student/${Uri.encode(id)}"

        fun findId(entry: NavBackStackEntry) = entry.findString("id")
    }

    object StudentEdit : MainRoute("studentEdit/{id}", arguments = stringArguments("id")) {
        fun resolve(id: String) = "studentEdit/${Uri.encode(id)}"

        fun findId(entry: NavBackStackEntry) = entry.findString("id")
    }

    /**
     * Unlike the top-level Route.Web, title here defaults to an empty string, so findTitle never
     * returns null.
     */
    object Web : MainRoute("web?url={url}&title={title}", arguments = stringArguments("url", "title")) {
        fun resolve(url: String, title: String) = "web?url=${Uri.encode(url)}&title=${Uri.encode(title)}"

        fun findUrl(entry: NavBackStackEntry) = entry.findString("url")

        fun findTitle(entry: NavBackStackEntry) = entry.findString("title")
    }

    /** Registered in the nested graph under the top-level Route.PrivacyWeb, whose path is the same. */
    object PrivacyWeb : MainRoute("privacyWeb")
}

/**
 * Example: from Grade with ClassDetail on top, tapping Settings pops both and leaves Settings as
 * the only entry. launchSingleTop keeps a tap on the tab already on top from adding a copy.
 */
private val tabNavigate: (NavController, String) -> Unit = { navController, path ->
    navController.navigate(path) {
        popUpTo(navController.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Builds one StringType argument with an empty-string default per name, in the order given.
 */
private fun stringArguments(vararg names: String): List<NamedNavArgument> =
    names.map { name -> navArgument(name) { type = NavType.StringType; defaultValue = "" } }

/**
 * Returns an empty string when the entry has no arguments or none under name.
 */
private fun NavBackStackEntry.findString(name: String): String = arguments?.getString(name) ?: ""

/*
 * Wraps each screen of the main nested graph in a composable that gathers what the screen needs:
 * the router, repositories from ServiceProvider or from the AppStateSnapshot's service, the user
 * manager, the current user and the route arguments. Arguments travel from MainRoute.resolve
 * through Navigation into the back stack entry, and a MainRoute find helper hands them to the view
 * model constructor. They arrive decoded, or as an empty string when missing. Because remember has
 * no keys, every constructor argument is read once, on the entry's first composition, and later
 * changes to info or router are not seen.
 */
package cn.valdenex.app.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import cn.valdenex.app.data.NamedValue
import cn.valdenex.app.data.ServiceProvider
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.AppStateSnapshot
import cn.valdenex.app.ui.main.clazz.AddClassViewModel
import cn.valdenex.app.ui.main.clazz.ClassAddScreen
import cn.valdenex.app.ui.main.clazz.ClassDetailScreen
import cn.valdenex.app.ui.main.clazz.ClassDetailViewModel
import cn.valdenex.app.ui.main.clazz.ClassEditScreen
import cn.valdenex.app.ui.main.clazz.ClassEditViewModel
import cn.valdenex.app.ui.main.clazz.GradeScreen
import cn.valdenex.app.ui.main.clazz.GradeViewModel
import cn.valdenex.app.ui.main.clazz.GroupAddScreen
import cn.valdenex.app.ui.main.clazz.GroupAddViewModel
import cn.valdenex.app.ui.main.clazz.GroupEditScreen
import cn.valdenex.app.ui.main.clazz.GroupEditViewModel
import cn.valdenex.app.ui.main.clazz.JoinClassScreen
import cn.valdenex.app.ui.main.clazz.JoinClassViewModel
import cn.valdenex.app.ui.main.clazz.StudentAddScreen
import cn.valdenex.app.ui.main.clazz.StudentAddViewModel
import cn.valdenex.app.ui.main.clazz.StudentDetailsEditScreen
import cn.valdenex.app.ui.main.clazz.StudentDetailsEditsViewModel
import cn.valdenex.app.ui.main.clazz.StudentDetailsScreen
import cn.valdenex.app.ui.main.clazz.StudentDetailsViewModel
import cn.valdenex.app.ui.main.course.CourseScreen
import cn.valdenex.app.ui.main.course.CourseViewModel
import cn.valdenex.app.ui.main.course.pc.PCStatusScreen
import cn.valdenex.app.ui.main.course.pc.PCStatusViewModel
import cn.valdenex.app.ui.main.course.search.SearchScreen
import cn.valdenex.app.ui.main.course.search.SearchViewModel
import cn.valdenex.app.ui.main.settings.ChangePasswordScreen
import cn.valdenex.app.ui.main.settings.ChangePasswordViewModel
import cn.valdenex.app.ui.main.settings.DownloadScreen
import cn.valdenex.app.ui.main.settings.DownloadViewModel
import cn.valdenex.app.ui.main.settings.SettingsScreen
import cn.valdenex.app.ui.main.settings.SettingsViewModel
import cn.valdenex.app.ui.web.PrivacyWebScreen
import cn.valdenex.app.ui.web.WebScreen

// The destinations of MainNavHost. Each builds its view model once per entry (remember) and shows
// its screen; route arguments come from the destination's back stack entry.

/** Inside a composable destination, Navigation provides the destination's entry as this owner. */
@Composable
private fun currentEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

/** The course view model outlives this destination, so it takes the user known now. */
@Composable
internal fun cloudCourse(viewModel: CourseViewModel, info: UserInfo?) {
    // Assigned on every recomposition, before CourseScreen reads it, so a change of user reaches
    // the shared view model.
    viewModel.userInfo = info
    CourseScreen(viewModel)
}

@Composable
internal fun gradeList(info: UserInfo?, viewModel: GradeViewModel) {
    // The view model comes from the caller, so its state is not tied to this entry; the user goes
    // straight to the screen.
    GradeScreen(info, viewModel)
}

@Composable
internal fun searchCourse(router: MainRouter, service: ServiceProvider, info: UserInfo?) {
    // info is captured once here; a user change after the first composition does not reach this
    // view model.
    val viewModel = remember { SearchViewModel(router, service.courseRepository, info) }
    SearchScreen(viewModel)
}

@Composable
internal fun pcStatus(router: MainRouter, service: ServiceProvider, info: UserInfo?) {
    val viewModel = remember { PCStatusViewModel(router, service.courseRepository, info) }
    PCStatusScreen(viewModel)
}

@Composable
internal fun classDetail(info: UserInfo?, router: MainRouter, service: ServiceProvider) {
    // currentEntry casts the local view model store owner, so it works only inside a composable
    // destination of a NavHost; elsewhere the cast throws.
    val entry = currentEntry()
    val viewModel = remember {
        // An entry without an id gives an empty string to the view model.
        ClassDetailViewModel(info, router, MainRoute.ClassDetail.findId(entry), service.gradeRepository)
    }
    ClassDetailScreen(viewModel)
}

@Composable
internal fun classEdit(router: MainRouter, service: ServiceProvider) {
    val entry = currentEntry()
    val viewModel = remember {
        // Id and name both come from path segments that ClassEdit.resolve encoded and Navigation
        // decoded.
        ClassEditViewModel(
            NamedValue(MainRoute.ClassEdit.findId(entry), MainRoute.ClassEdit.findName(entry)),
            router,
            service.gradeRepository
        )
    }
    ClassEditScreen(viewModel)
}

@Composable
internal fun settings(snapshot: AppStateSnapshot, router: MainRouter) {
    // Settings works through the snapshot's user manager rather than through a repository.
    val viewModel = remember { SettingsViewModel(snapshot.userManager, router) }
    SettingsScreen(viewModel)
}

@Composable
internal fun gradeAdd(router: MainRouter, snapshot: AppStateSnapshot) {
    val viewModel = remember { AddClassViewModel(router, snapshot.service.gradeRepository) }
    ClassAddScreen(viewModel)
}

@Composable
internal fun gradeJoin(info: UserInfo?, router: MainRouter, snapshot: AppStateSnapshot) {
    val viewModel = remember { JoinClassViewModel(info, router, snapshot.service.gradeRepository) }
    JoinClassScreen(viewModel)
}

@Composable
internal fun gradeAddStudent(snapshot: AppStateSnapshot, info: UserInfo?, router: MainRouter) {
    val viewModel = remember { StudentAddViewModel(info, router, snapshot.service.gradeRepository) }
    StudentAddScreen(viewModel)
}

@Composable
internal fun groupAdd(router: MainRouter, snapshot: AppStateSnapshot) {
    val entry = currentEntry()
    val viewModel = remember {
        // Only the class id is read from the entry; it is empty when the route carries none.
        GroupAddViewModel(MainRoute.GroupAdd.findClassId(entry), router, snapshot.service.gradeRepository)
    }
    GroupAddScreen(viewModel)
}

@Composable
internal fun groupEdit(snapshot: AppStateSnapshot, router: MainRouter) {
    val entry = currentEntry()
    val viewModel = remember {
        // Arguments go in the constructor's order (name, class id, group id), which differs from
        // the path's order classId, groupId, name.
        GroupEditViewModel(
            MainRoute.GroupEdit.findName(entry),
            MainRoute.GroupEdit.findClassId(entry),
            MainRoute.GroupEdit.findGroupId(entry),
            router,
            snapshot.service.gradeRepository
        )
    }
    GroupEditScreen(viewModel)
}

@Composable
internal fun changePassword(router: MainRouter, snapshot: AppStateSnapshot, service: ServiceProvider) {
    // Both the user manager and the user repository are passed, one from the snapshot and one from
    // the provider.
    val viewModel = remember { ChangePasswordViewModel(router, snapshot.userManager, service.userRepository) }
    ChangePasswordScreen(viewModel = viewModel)
}

@Composable
internal fun downloadManagement(router: MainRouter, info: UserInfo?, service: ServiceProvider) {
    val viewModel = remember { DownloadViewModel(info, router, service.courseRepository) }
    // The router goes to the screen as well as to the view model.
    DownloadScreen(viewModel, router = router)
}

@Composable
internal fun student(router: MainRouter, service: ServiceProvider) {
    val entry = currentEntry()
    val viewModel = remember {
        StudentDetailsViewModel(MainRoute.Student.findId(entry), router, service.gradeRepository)
    }
    StudentDetailsScreen(viewModel)
}

@Composable
internal fun studentEdit(info: UserInfo?, router: MainRouter, service: ServiceProvider) {
    val entry = currentEntry()
    val viewModel = remember {
        StudentDetailsEditsViewModel(MainRoute.StudentEdit.findId(entry), router, service.gradeRepository)
    }
    // The user goes to the screen, not to the view model.
    StudentDetailsEditScreen(info, viewModel)
}

@Composable
internal fun web(router: MainRouter) {
    val entry = currentEntry()
    // Builds no view model. A missing title arrives as an empty string, because MainRoute.Web
    // gives title a default of "" instead of null.
    WebScreen(MainRoute.Web.findUrl(entry), router, MainRoute.Web.findTitle(entry))
}

@Composable
internal fun privacyWeb(router: MainRouter, service: ServiceProvider) {
    // Reads no route arguments; the page takes only the router and the user repository.
    PrivacyWebScreen(router, service.userRepository)
}

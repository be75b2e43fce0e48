/*
 * Builds the app's root composable, which wraps a navigation graph in the app theme and maps each
 * route path to its screen. Shared state comes from AppState: its snapshot supplies the user
 * manager and the service repositories, and its router is handed to every destination for
 * navigation. Each destination builds its view model inside remember, taking ids and other values
 * from its back stack entry through the Route helpers. A fresh back stack opens on Splash.
 */
package cn.valdenex.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import cn.valdenex.app.ui.theme.AppTheme

import cn.valdenex.app.ui.course.CourseScreen
import cn.valdenex.app.ui.course.CourseViewModel
import cn.valdenex.app.ui.course.ScreenPushViewModel
import cn.valdenex.app.ui.course.camera.CameraScreen
import cn.valdenex.app.ui.course.camera.CameraViewModel
import cn.valdenex.app.ui.course.material.MaterialScreen
import cn.valdenex.app.ui.course.material.MaterialViewModel
import cn.valdenex.app.ui.course.queue.TestQueueScreen
import cn.valdenex.app.ui.course.queue.TestQueueViewModel
import cn.valdenex.app.ui.course.studentTest.StudentTestScreen
import cn.valdenex.app.ui.course.studentTest.StudentTestViewModel
import cn.valdenex.app.ui.course.teach.TeachScreen
import cn.valdenex.app.ui.course.teach.TeachViewModel
import cn.valdenex.app.ui.course.timer.TimerEditScreen
import cn.valdenex.app.ui.course.timer.TimerEditViewModel
import cn.valdenex.app.ui.login.LoginScreen
import cn.valdenex.app.ui.login.LoginViewModel
import cn.valdenex.app.ui.main.MainScreen
import cn.valdenex.app.ui.main.MainViewModel
import cn.valdenex.app.ui.splash.SplashScreen
import cn.valdenex.app.ui.web.PrivacyWebScreen
import cn.valdenex.app.ui.web.WebScreen

/**
 * When no AppState is passed, rememberAppState supplies one, so callers normally call MainApp with
 * no arguments.
 */
@Composable
fun MainApp(state: AppState = rememberAppState()) {
    AppTheme {
        MainAppRoute(state = state)
    }
}

@Composable
fun MainAppRoute(state: AppState) {
    // Reading the snapshot through a delegate makes this composable recompose when it changes, but
    // the unkeyed remember blocks below keep the view models built from the values seen at first
    // composition.
    val snapshot by state.snapshot()

    // Splash is the first destination on a fresh back stack.
    NavHost(navController = state.navController, startDestination = Route.Splash.path) {
        composable(route = Route.Main.path) {
            // Main gets its own nested NavController, separate from state.navController, so
            // MainViewModel navigates within Main while state.router drives the outer graph.
            val navController = rememberNavController()
            // Keyed on the nested controller, the view model is rebuilt only if
            // rememberNavController returns a different instance.
            val viewModel = remember(navController) {
                MainViewModel(
                    snapshot = snapshot,
                    router = state.router,
                    navController = navController
                )
            }
            MainScreen(viewModel = viewModel)
        }
        composable(route = Route.Splash.path) {
            SplashScreen(router = state.router)
        }
        composable(route = Route.Login.path) {
            // An unkeyed remember keeps the view model only while this entry stays in composition;
            // re-entering the destination builds a new one.
            val viewModel = remember {
                LoginViewModel(
                    router = state.router,
                    userManager = snapshot.userManager
                )
            }
            LoginScreen(viewModel = viewModel)
        }
        composable(route = Route.Course.path, arguments = Route.Course.arguments) {
            val courseViewModel = remember {
                // userInfo is read once with .value, so the view model holds the user info current
                // at construction rather than following later changes.
                CourseViewModel(
                    router = state.router,
                    courseId = Route.Course.findId(it),
                    userInfo = snapshot.userManager.userInfo.value,
                    repository = snapshot.service.courseRepository,
                    gradeRepository = snapshot.service.gradeRepository
                )
            }
            // Course builds a second view model over the screen repository; it lives beside
            // courseViewModel for the same entry.
            val pushViewModel = remember {
                ScreenPushViewModel(
                    screenRepository = snapshot.service.screenRepository,
                    userInfo = snapshot.userManager.userInfo.value
                )
            }
            CourseScreen(viewModel = courseViewModel, screenPushViewModel = pushViewModel)
        }
        composable(route = Route.Material.path) {
            // Material registers no arguments list here, yet its course id is still read from the
            // entry through Route.Material.findCourseId.
            val viewModel = remember {
                MaterialViewModel(
                    router = state.router,
                    userInfo = snapshot.userManager.userInfo.value,
                    courseId = Route.Material.findCourseId(it),
                    courseRepository = snapshot.service.courseRepository,
                    gradeRepository = snapshot.service.gradeRepository
                )
            }
            MaterialScreen(viewModel = viewModel)
        }
        composable(
            route = Route.StudentAchievement.path,
            arguments = Route.StudentAchievement.arguments
        ) {
            val viewModel = remember {
                // The ids and the quiz come from this entry's arguments, declared in
                // Route.StudentAchievement.arguments.
                StudentTestViewModel(
                    router = state.router,
                    userInfo = snapshot.userManager.userInfo.value,
                    testId = Route.StudentAchievement.findTestId(it),
                    courseId = Route.StudentAchievement.findCourseId(it),
                    classId = Route.StudentAchievement.findClassId(it),
                    quiz = Route.StudentAchievement.findQuiz(it),
                    repository = snapshot.service.teachRepository,
                    gradeRepository = snapshot.service.gradeRepository
                )
            }
            StudentTestScreen(viewModel = viewModel)
        }
        composable(
            route = Route.Teach.path,
            arguments = Route.Teach.arguments
        ) {
            val viewModel = remember {
                // Teach is the only destination handed the teach, grade and course repositories
                // together.
                TeachViewModel(
                    router = state.router,
                    userInfo = snapshot.userManager.userInfo.value,
                    classId = Route.Teach.findClassId(it),
                    courseId = Route.Teach.findCourseId(it),
                    repository = snapshot.service.teachRepository,
                    gradeRepository = snapshot.service.gradeRepository,
                    courseRepository = snapshot.service.courseRepository
                )
            }
            TeachScreen(viewModel = viewModel)
        }
        composable(route = Route.TimerEdit.path) {
            // TimerEdit needs nothing from the snapshot; its view model receives only the router.
            val viewModel = remember { TimerEditViewModel(state.router) }
            TimerEditScreen(viewModel = viewModel)
        }
        composable(route = Route.Camera.path) {
            val viewModel = remember {
                // Camera and TestQueue both build their view models from the user info and the
                // teach repository, differing only in the view model class.
                CameraViewModel(
                    router = state.router,
                    userInfo = snapshot.userManager.userInfo.value,
                    repository = snapshot.service.teachRepository
                )
            }
            CameraScreen(viewModel = viewModel)
        }
        composable(route = Route.TestQueue.path) {
            val viewModel = remember {
                TestQueueViewModel(
                    router = state.router,
                    userInfo = snapshot.userManager.userInfo.value,
                    repository = snapshot.service.teachRepository
                )
            }
            TestQueueScreen(viewModel = viewModel)
        }
        composable(route = Route.Web.path, arguments = Route.Web.arguments) {
            // Web builds no view model; on each recomposition it reads the title and URL straight
            // from the entry's arguments declared in Route.Web.arguments.
            WebScreen(
                title = Route.Web.findTitle(it),
                url = Route.Web.findUrl(it),
                router = state.router
            )
        }
        composable(route = Route.PrivacyWeb.path) {
            // PrivacyWeb takes the user repository directly instead of a view model, with the
            // router for leaving the screen.
            PrivacyWebScreen(
                router = state.router,
                userRepository = snapshot.service.userRepository
            )
        }
    }
}

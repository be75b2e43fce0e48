/*
 * Renders the main screen: on first composition it asks the view model to start its web server,
 * refresh user, device, login and update data, then sends the main router to the course
 * destination. Two modal dialogs sit above the scaffold. Both are driven by view-model state: one
 * offers an upgrade and the other shows download progress, and both pass their button clicks back
 * to the view model. The scaffold body hosts a nested navigation graph whose destinations share a
 * course view model and a grade view model, each built once per composition. Device updates are
 * stopped when the screen leaves composition.
 */
package cn.valdenex.app.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import cn.valdenex.app.android.R
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.ui.AppStateSnapshot
import cn.valdenex.app.ui.Route
import cn.valdenex.app.ui.main.clazz.GradeViewModel
import cn.valdenex.app.ui.main.course.CourseViewModel
import cn.valdenex.app.ui.theme.AppColor

@Composable
fun MainScreen(viewModel: MainViewModel) {
    val state by viewModel.state.collectAsState()
    // info is null until the flow's first emission, so the body and nav host are first composed
    // with no user.
    val info by viewModel.userInfo.collectAsState(initial = null)

    // The constant key makes this block run once when MainScreen enters composition, and
    // recompositions do not restart it. The calls run in the order written, ending with navigation
    // to the course destination.
    LaunchedEffect(key1 = "MainScreen.launch") {
        viewModel.initWebServer()
        viewModel.updateUserInfo()
        viewModel.updateDevice()
        viewModel.updateLoginState()
        viewModel.getUpdateInfo()
        viewModel.mainRouter.navigate(MainRoute.CloudCourse)
    }
    // Keyed on the view model, so stopUpdateDevice runs when the screen leaves composition or
    // before a different view model instance is observed.
    DisposableEffect(viewModel) {
        onDispose { viewModel.stopUpdateDevice() }
    }

    // 更新弹窗
    if (state.showUpdateDialog) {
        // The empty dismiss handler ignores back presses and outside taps, so this dialog stays
        // until the view model clears showUpdateDialog.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties()
        ) {
            // The background image and the foreground column fill the same 271 by 168 dp box, so
            // the column's border and content are drawn over the image.
            Box(Modifier.width(271.dp).height(168.dp)) {
                // 背景
                Image(
                    painter = painterResource(id = R.mipmap.ic_update_bg),
                    contentDescription = null, // decorative
                    modifier = Modifier.width(271.dp).height(168.dp)
                )

                // The title row and the button row take 470 and 165 parts of the 168 dp height,
                // about 124 dp and 44 dp.
                Column(
                    Modifier.width(271.dp).height(168.dp)
                        .border(
                            1.dp,
                            Color.White,
                            RoundedCornerShape(5.dp)
                        ),
                    Arrangement.SpaceBetween,
                    Alignment.CenterHorizontally
                ) {
                    // 标题
                    Row(
                        Modifier.weight(470f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This row and its mirror on the other side both have weight 1, so they
                        // split the width left beside the title equally. That keeps the text
                        // centred with one decoration on each side.
                        Row(
                            Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Center,
                            Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_update_left),
                                contentDescription = null,
                                Modifier.width(21.5.dp).height(6.dp)
                            )
                        }

                        Text(
                            text = "小万助教发现新的版本",
                            fontSize = 16.sp,
                            color = AppColor.x343435,
                            maxLines = 1
                        )

                        Row(
                            Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_update_right),
                                contentDescription = null,
                                Modifier.width(21.5.dp).height(6.dp)
                            )
                        }
                    }

                    // 按钮
                    Row(
                        Modifier.weight(165f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 如果当前版本的强制更新值为0表示可以跳过
                        if (state.devicesVersion?.forceUpdate == "0") {
                            // Shown only when devicesVersion is present and forceUpdate is exactly
                            // the string "0". A null version or any other value hides this action
                            // and its divider, leaving the upgrade text alone across the row.
                            Text(
                                text = "暂不升级",
                                fontSize = 14.sp,
                                color = AppColor.x999,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f).clickable(onClick = {
                                    viewModel.skipUpgrade()
                                })
                            )

                            // Thin vertical divider between the two actions, present only together
                            // with the skip text.
                            Box(
                                Modifier
                                    .width(0.5.dp).height(12.dp)
                                    .background(AppColor.x999)
                            )
                        }

                        // Passes the whole current state to upgrade. With both texts weighted 1
                        // each takes half the row; otherwise this one takes all of it.
                        Text(
                            text = "立即升級",
                            fontSize = 14.sp,
                            color = AppColor.primary,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1f).clickable(onClick = {
                                viewModel.upgrade(state)
                            })
                        )
                    }
                }
            }
        }

    }

    // Same fixed size and background as the upgrade dialog, and likewise not dismissable by back
    // or outside taps. It closes only when showUpdateProgressDialog turns false.
    if (state.showUpdateProgressDialog) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties()
        ) {
            Box(Modifier.width(271.dp).height(168.dp)) {
                // 背景
                Image(
                    painter = painterResource(id = R.mipmap.ic_update_bg),
                    contentDescription = null, // decorative
                    modifier = Modifier.width(271.dp).height(168.dp)
                )

                Column(
                    Modifier.width(271.dp).height(168.dp)
                        .border(
                            1.dp,
                            Color.White,
                            RoundedCornerShape(5.dp)
                        ),
                    Arrangement.SpaceBetween,
                    Alignment.CenterHorizontally
                ) {
                    // The spacer weights 17.5, 13, 12.75 and 9 share whatever height the text, bar
                    // and button leave, and so set their vertical positions.
                    Spacer(Modifier.weight(17.5f))

                    Text(
                        text = "小万助教${state.devicesVersion?.versionName}版本 下载中",
                        fontSize = 14.sp,
                        color = AppColor.x343435,
                        maxLines = 1
                    )

                    Spacer(Modifier.weight(13f))

                    Column(
                        Modifier.width(218.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The 218 dp track splits into a filled part weighted by progress and an
                        // empty part weighted by 100 minus progress, so downloadProgress is read
                        // as a percentage. At 40 the fill takes 40 of 100 parts, about 87 dp.
                        Row(
                            Modifier
                                .width(218.dp).height(15.dp)
                                .background(Color(0xFFEAF2F1), RoundedCornerShape(10.dp)),
                            horizontalArrangement = Arrangement.Start,
                            Alignment.Top
                        ) {
                            // Compose rejects a weight of zero, so the filled box is left out at 0
                            // percent and the empty box at 100 percent.
                            if (state.downloadProgress != 0f) {
                                Box(
                                    Modifier.weight(state.downloadProgress).height(15.dp)
                                        .background(
                                            Color(0xFF10BDAB),
                                            RoundedCornerShape(10.dp)
                                        )
                                )
                            }

                            if (state.downloadProgress != 100f) {
                                Box(
                                    Modifier.weight(100f - state.downloadProgress)
                                )
                            }
                        }

                        Spacer(modifier = Modifier.size(4.dp))

                        // Uses the same weights as the bar, applied to the width left after the
                        // label, so the percentage text moves right with the fill edge. At 40
                        // percent the leading spacer gets 40 of 100 parts of that remaining width.
                        Row(
                            Modifier.width(218.dp),
                            horizontalArrangement = Arrangement.Start,
                            Alignment.Top
                        ) {
                            if (state.downloadProgress != 0f) {
                                Box(Modifier.weight(state.downloadProgress))
                            }

                            // The float is printed as it stands, so a value of 40 shows as 40.0
                            // followed by the percent sign.
                            Text(
                                text = "${state.downloadProgress}%",
                                fontSize = 11.sp,
                                color = AppColor.x666
                            )

                            if (state.downloadProgress != 100f) {
                                Box(
                                    Modifier.weight(100f - state.downloadProgress)
                                )
                            }
                        }
                    }

                    Spacer(Modifier.weight(12.75f))

                    // Same forceUpdate check as the upgrade dialog, so cancelling is offered only
                    // for a version that may be skipped.
                    if (state.devicesVersion?.forceUpdate == "0") {
                        // clickable is applied before border and after size, so the whole 75 by 31
                        // dp box responds to taps.
                        Row(
                            Modifier
                                .size(75.dp, 31.dp)
                                .clickable(onClick = {
                                    viewModel.cancelDownload()
                                })
                                .border(
                                    0.5.dp,
                                    Color(0xFFDDDDDD),
                                    RoundedCornerShape(3.dp)
                                ),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            Text(
                                text = "取消",
                                fontSize = 12.sp,
                                color = Color(0xFF666666)
                            )
                        }
                    }

                    Spacer(Modifier.weight(9f))
                }
            }
        }
    }

    // The view model is the tab-select handler source, and its main router is the router for the
    // nested graph.
    Scaffold { padding ->
        MainScreenBody(state.tab, info, modifier = Modifier.padding(padding), viewModel::mainTabSelect) {
            // The nested graph is passed as the content slot of MainScreenBody and uses the view
            // model's controller and router. The launch effect's navigation goes through this same
            // router object.
            MainNavHost(info, viewModel.snapshot, viewModel.navController, viewModel.mainRouter)
        }
    }
}

/**
 * Builds one course view model and one grade view model for the graph, then registers each
 * destination under its route path. The other destinations receive some mix of router, snapshot,
 * service and info.
 */
@Composable
fun MainNavHost(
    info: UserInfo?,
    snapshot: AppStateSnapshot,
    navController: NavHostController,
    router: MainRouter = MainEmptyRouter
) {
    // The service is read from the snapshot on each composition and handed to both view models and
    // to the destinations.
    val service = snapshot.service
    // remember has no keys, so the instance built on first composition is kept across
    // recompositions even if router or info change later.
    val courseViewModel = remember {
        CourseViewModel(router, service.courseRepository, info)
    }
    val gradeViewModel = remember {
        GradeViewModel(router, service.gradeRepository)
    }
    // The start destination is the same route the launch effect navigates to.
    NavHost(
        navController = navController,
        startDestination = MainRoute.CloudCourse.path
    ) {
        composable(MainRoute.CloudCourse.path) { cloudCourse(courseViewModel, info) }
        composable(MainRoute.Grade.path) { gradeList(info, gradeViewModel) }
        composable(MainRoute.SearchCourse.path) { searchCourse(router, service, info) }
        composable(MainRoute.PCStatus.path) { pcStatus(router, service, info) }

        // Declares its string id argument inline, whereas ClassEdit, GroupAdd, GroupEdit and Web
        // take their argument lists from their MainRoute entries.
        composable(
            MainRoute.ClassDetail.path,
            listOf(navArgument("id") { type = NavType.StringType })
        ) { classDetail(info, router, service) }
        composable(MainRoute.ClassEdit.path, MainRoute.ClassEdit.arguments) { classEdit(router, service) }

        composable(MainRoute.Settings.path) { settings(snapshot, router) }

        composable(MainRoute.GradeAdd.path) { gradeAdd(router, snapshot) }
        composable(MainRoute.GradeJoin.path) { gradeJoin(info, router, snapshot) }
        composable(MainRoute.GradeAddStudent.path) { gradeAddStudent(snapshot, info, router) }

        composable(MainRoute.GroupAdd.path, MainRoute.GroupAdd.arguments) { groupAdd(router, snapshot) }
        composable(MainRoute.GroupEdit.path, MainRoute.GroupEdit.arguments) { groupEdit(snapshot, router) }

        composable(MainRoute.ChangePassword.path) { changePassword(router, snapshot, service) }
        composable(MainRoute.DownloadManagement.path) { downloadManagement(router, info, service) }

        // Student and StudentEdit each declare the same inline string id argument.
        composable(
            MainRoute.Student.path,
            listOf(navArgument("id") { type = NavType.StringType })
        ) { student(router, service) }
        composable(
            MainRoute.StudentEdit.path,
            listOf(navArgument("id") { type = NavType.StringType })
        ) { studentEdit(info, router, service) }

        composable(MainRoute.Web.path, MainRoute.Web.arguments) { web(router) }

        // Registered from the top-level Route set rather than MainRoute, which puts this page
        // inside the nested graph alongside the main destinations.
        composable(Route.PrivacyWeb.path) { privacyWeb(router, service) }
    }
}

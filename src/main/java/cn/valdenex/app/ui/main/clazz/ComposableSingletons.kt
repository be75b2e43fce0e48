/*
 * Holds fixed composable lambdas, grouped into nested objects by the view they serve. Some call a
 * class-management view with hard-coded arguments, and others are small slot contents such as a
 * chevron icon, tab labels and a placeholder text. Callers read a val and invoke it during
 * composition. Nothing here holds mutable state, so the order of access does not matter. One
 * lambda feeds another: AddClassBodyKt.lambda_2 hands lambda_1 to AddClassBody as its content.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.valdenex.app.android.R

/**
 * Each composable lambda is built once and held in a val, so every caller gets the same instance.
 * None of them captures anything, so they carry no state between uses. Named off the
 * ComposableSingletons$<file>Kt classes that the Compose compiler generates for these files.
 */
object ComposableSingletonsClazz {
    /**
     * Both lambdas call AddClassInputView with the same title and modifier, so only the field
     * values and kind differ between them.
     */
    object AddClassInputViewKt {
        /**
         * This one renders with phase, grade and name all empty, while lambda_2 below fills all
         * three.
         */
        internal val lambda_1: @Composable () -> Unit = {
            AddClassInputView(
                phase = "",
                grade = "",
                name = "",
                kind = AddClassInputKind.GRADE,
                modifier = Modifier.fillMaxSize(),
                title = R.string.main_class_management_add_title,
            )
        }

        /**
         * Uses AddClassInputKind.PHASE, while lambda_1 uses GRADE, so between them both kinds are
         * covered.
         */
        internal val lambda_2: @Composable () -> Unit = {
            AddClassInputView(
                phase = "小学",
                grade = "一年级",
                name = "6班",
                kind = AddClassInputKind.PHASE,
                modifier = Modifier.fillMaxSize(),
                title = R.string.main_class_management_add_title,
            )
        }
    }

    object AddClassBodyKt {
        /**
         * Needs a ColumnScope receiver because Modifier.weight exists only inside a column, where
         * weight(1f) gives the input body the space left over.
         */
        internal val lambda_1: @Composable ColumnScope.() -> Unit = {
            AddClassInputBody(
                modifier = Modifier.weight(1f),
            )
        }

        /**
         * lambda_1 is read only when this lambda runs, so the order of the two vals does not
         * matter.
         */
        internal val lambda_2: @Composable () -> Unit = {
            AddClassBody(
                image = R.drawable.ic_main_add_class_banner,
                content = lambda_1,
            )
        }
    }

    object ClassDetailGroupItemKt {
        /**
         * Has a RowScope receiver so it can fill a row slot; a null contentDescription marks the
         * 11dp icon as decorative for accessibility services.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.ic_main_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(11.dp),
            )
        }
    }

    object AddClassSelectViewKt {
        /**
         * The selected value is one of the entries in items.
         */
        internal val lambda_1: @Composable () -> Unit = {
            AddClassSelectView(
                selected = "2年级",
                items = listOf("1年级", "2年级", "3年级", "4年级"),
            )
        }
    }

    object ClassDetailHeaderKt {
        /**
         * A fixed width of 75dp with centred text, so the label does not size itself to its
         * content.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Text(
                text = "学生及分组",
                modifier =
                    Modifier
                        .width(75.dp),
                textAlign = TextAlign.Center,
            )
        }

        /**
         * Same pattern as lambda_1, but 60dp wide.
         */
        internal val lambda_2: @Composable () -> Unit = {
            Text(
                text = "测试历史",
                modifier =
                    Modifier
                        .width(60.dp),
                textAlign = TextAlign.Center,
            )
        }

        /**
         * Passes only title, so any other parameters of ClassDetailHeader take their defaults.
         */
        internal val lambda_3: @Composable () -> Unit = {
            ClassDetailHeader(
                title = "一年级14班",
            )
        }
    }

    object ClassDetailQuizItemKt {
        /**
         * Builds the same icon as ClassDetailGroupItemKt.lambda_1, but as a separate instance.
         */
        internal val lambda_1: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.ic_main_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(11.dp),
            )
        }
    }

    object ClassDetailQuizTabKt {
        /**
         * 0xFFABABAB is a fully opaque grey in ARGB. The text comes from a string resource, so it
         * follows the device locale, and 12sp scales with the user's font size setting.
         */
        internal val lambda_1: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.enter_name_search),
                color = Color(0xFFABABAB),
                fontSize = 12.sp,
            )
        }
    }
}

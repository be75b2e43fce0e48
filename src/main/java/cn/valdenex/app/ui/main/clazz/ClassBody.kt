/*
 * Renders a grades list inside a white, rounded card. GradeBody reads the grades from the given
 * GradeScreenState and passes them, along with the click callback, to GradeList, adding only
 * layout and styling. The preview builds an anonymous state holding four fixed ClassInfo entries
 * and shows GradeBody inside AppTheme.
 */
package cn.valdenex.app.ui.main.clazz

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cn.valdenex.app.data.grade.ClassInfo
import cn.valdenex.app.ui.theme.AppTheme

/**
 * The default onClick does nothing, so a caller that leaves it out gets a list whose item clicks
 * are ignored.
 */
@Composable
fun GradeBody(
    state: GradeScreenState,
    modifier: Modifier = Modifier,
    onClick: (ClassInfo) -> Unit = {}
) {
    // Padding comes before background, so the white rounded fill covers only the area inside the
    // 27dp side margins and the 28dp bottom margin, and those margins stay uncoloured. No top
    // padding is added.
    GradeList(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 27.dp, end = 27.dp, bottom = 28.dp)
            .background(color = Color.White, shape = RoundedCornerShape(5.dp)),
        grades = state.grades,
        onClick = onClick,
    )
}

@Preview
@Composable
fun ClassManagementBodyPreview() {
    AppTheme {
        GradeBody(
            state = object : GradeScreenState {
                override val grades: List<ClassInfo> = listOf(
                    ClassInfo(
                        id = "0",
                        name = "幼儿园1班",
                        numberOfStudents = 41,
                        imageUrl = "",
                    ),
                    ClassInfo(
                        id = "1",
                        name = "幼儿园2班",
                        numberOfStudents = 42,
                        imageUrl = "",
                    ),
                    ClassInfo(
                        id = "2",
                        name = "幼儿园3班",
                        numberOfStudents = 43,
                        imageUrl = "",
                    ),
                    ClassInfo(
                        id = "3",
                        name = "幼儿园4班",
                        numberOfStudents = 44,
                        imageUrl = "",
                    )
                )
            }
        )
    }
}

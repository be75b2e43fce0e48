package cn.valdenex.app.ui.main.settings

/**
 * 下载任务条目（单条记录）。
 *
 * 对应接口返回 rows 中的 12 个字段。
 *
 * @property id                       任务记录ID
 * @property teacherId                老师ID
 * @property generatedCoursewareName  下载的课件名称
 * @property generateCoursewarePathAddress 下载地址
 * @property coursewareSuffixName     课件后缀名称
 * @property fileEncryptionPassword   文件加密密码
 * @property fileCreationTime         文件创建时间
 * @property fileMdValue              文件MD校验值
 * @property coursewareInformationI   课件信息ID
 * @property expirationDate           下载过期时间
 * @property generatedFileSize        生成的文件大小
 * @property fileSizeUnit             文件大小所属单位
 */
data class DownloadItem(
    val id: String,
    val teacherId: String,
    val generatedCoursewareName: String,
    val generateCoursewarePathAddress: String,
    val coursewareSuffixName: String,
    val fileEncryptionPassword: String,
    val fileCreationTime: String,
    val fileMdValue: String,
    val coursewareInformationI: String,
    val expirationDate: String,
    val generatedFileSize: Long,
    val fileSizeUnit: String
)

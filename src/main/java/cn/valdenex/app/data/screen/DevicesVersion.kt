package cn.valdenex.app.data.screen

/**
 * Body of getVersionByType; forceUpdate is a String, not a Boolean.
 */
data class DevicesVersion(
    val zvgpClientversionxwmsId: String, // 主键id
    val versionName: String, // 版本名称
    val versionNumber: Int, // 版本号
    val download: String, // 下载地址
    val description: String, // 描述
    val forceUpdate: String, // 是否强制更新
    val status: String, // 版本状态
    val clientType: String, // 客户端类型
    val creationTime: String // 创建时间
)

/*
 * Holds the string keys and option values used in command messages, with each key listed before
 * the values it accepts.
 */
package cn.valdenex.app.util

object WSCommands {
    var RESOURCE_ID = "fileName"
    var VIDEO_PLAY = "mPaly"
    var START = "start"
    var STOP = "stop"
    var COURSE_ID = "courseId"
    var MATERIAL = "material"
    var CYLE_PLAY = "cylePlay"
    /**
     * Values such as "1" and "2" repeat across several keys, so their meaning comes only from the
     * key they accompany.
     */
    var CYLE_PLAY_VALUE = "1"
    var SINGLE_PLAY_VALUE = "2"
    var PLAY_SPEED = "playSpeed"
    var FULL_SCREEN = "fullScreen"
    var FULL_SCREEN_VALUE = "1"
    var FULL_SCREEN_EXIT = "2"
    var LIGHT = "light"
    var ADD = "+"
    var DECREASE = "-"
    var SOUND = "sound"
    var MP3 = "mp3"
    var MP3_PROGRESS = "mp3Progress"
    var PIC_ZOOM = "picZoom"
    var PIC_ZOOM_ENLARGE = "1"
    var PIC_ZOOM_NARROW = "2"
    /**
     * RANK_TYPE takes one of four values, "1" to "4".
     */
    var RANK_TYPE = "rankType"
    var RANK_TYPE_PERSONAL = "1"
    var RANK_TYPE_GROUP = "2"
    var RANK_TYPE_CHECK = "3"
    var RANK_TYPE_TEST = "4"
    var TIME = "time"
    var ASSEMBLE = "assemble"
    var ONE_ASSEMBLE = "1"
    var TWO_ASSEMBLE = "2"
    var THREE_ASSEMBLE = "3"
    var FOUR_ASSEMBLE = "4"
    var HEART = "heart"
    var HEART_OK = "ok"

}

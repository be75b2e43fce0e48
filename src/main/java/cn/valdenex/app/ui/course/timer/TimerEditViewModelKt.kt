/*
 * Loads the saved timer list from the timerList preference. When the stored string is empty, it
 * builds and saves five default timers lasting 1 to 5 minutes.
 */
@file:JvmName("TimerEditViewModelKt")

package cn.valdenex.app.ui.course.timer

import android.util.Log

import cn.valdenex.app.data.course.TimeInfo
import cn.valdenex.app.util.SPreference

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

fun createTempTimers(): List<TimeInfo>{
    var list = ArrayList<TimeInfo>()
    var timerListString by SPreference("timerList", "")
    if(timerListString == ""){
        repeat(5){
            // Index 2 gives countDown 180000 ms. Each id adds the index to one clock reading, so
            // the five ids stay distinct.
            list.add(
                TimeInfo(
                    timerName = "${it + 1} 分钟",
                    countDown = (1000 * 60 * (it + 1)).toLong(),
                    timeId = (System.currentTimeMillis() + it).toString()
                )
            )
        }
        timerListString = Gson().toJson(list)
    }else{
        Log.i("timerListString", "$timerListString")
        val listType = object : TypeToken<List<TimeInfo>>() {}.type
        list = Gson().fromJson(timerListString, listType)
    }

    return list
}

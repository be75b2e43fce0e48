@file:JvmName("LocalDatabaseKt")

package cn.valdenex.app.data

import android.content.Context
import androidx.room.Room

// One database per process, so every caller shares Room's invalidation.
@Volatile
private var instance: LocalDatabase? = null

fun Context.getDatabase(): LocalDatabase =
    instance ?: synchronized(LocalDatabase::class.java) {
        instance ?: Room.databaseBuilder(applicationContext, LocalDatabase::class.java, "main")
            .build().also { instance = it }
    }

@file:JvmName("LocalDatabaseKt")

package cn.valdenex.app.data

import android.content.Context
import androidx.room.Room

val Context.database: LocalDatabase
    get() = Room.databaseBuilder(this, LocalDatabase::class.java, "main")
        .build()

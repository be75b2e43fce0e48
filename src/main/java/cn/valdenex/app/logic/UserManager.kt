/*
 * Manages the signed-in user. It exposes the stored user record as a state flow and signs in
 * through the repository, saving the returned token to the settings store. It refreshes or removes
 * the local record based on the server response and clears the token on logout. clearToken blanks
 * the token in both the settings store and UserDao.token.
 */
package cn.valdenex.app.logic

import android.provider.Settings
import android.util.Log

import androidx.datastore.core.DataStore

import cn.valdenex.app.MainActivity
import cn.valdenex.app.android.SettingPreferences
import cn.valdenex.app.data.user.UserInfo
import cn.valdenex.app.data.user.UserInfoDao
import cn.valdenex.app.data.user.UserRepository
import cn.valdenex.app.util.SPreference

import gc.UserDao

import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

class UserManager(coroutineScope: CoroutineScope, private val userInfoDao: UserInfoDao, private val dataStore: DataStore<SettingPreferences>,val userRepository:UserRepository) {

    /**
     * Collection starts at once, and the value stays null until the DAO first emits; repeated
     * equal records are skipped.
     */
    val userInfo: StateFlow<UserInfo?> = userInfoDao.get().distinctUntilChanged().stateIn(coroutineScope,SharingStarted.Eagerly,null)
    /**
     * A failed result is returned unchanged with nothing stored. On success, the token (or an
     * empty string if null) is saved before the credentials are kept.
     */
    suspend fun login(account:String,password:String):Result<String>{
        val androidId = Settings.Secure.getString(MainActivity.act?.contentResolver, Settings.Secure.ANDROID_ID)
        val p = userRepository.login(account,password,androidId)
        Log.d(TAG,"login success=${p.isSuccess}")
        if(p.isFailure){
            return p
        }else{
            val s = p.getOrNull()?:""
            dataStore.updateData {
                it.toBuilder().setToken(s).build()
            }
            Timer().cancel()
        }
        // login data is kept in preferences
        var accountString by SPreference("account","")
        var passwordString by SPreference("password","")
        var androidIdString by SPreference("androidId","")
        accountString = account
        passwordString = password
        androidIdString = androidId
        return p
    }

    suspend fun updateUserInfo(){
        // The record is read before the request so it can be deleted if the fetch yields no value;
        // otherwise the fetched record is inserted.
        val userInfo1 = userInfo.value
        userRepository.userInfo().getOrNull()?.let {
            userInfoDao.insert(it)
        }?:kotlin.run {
            if(userInfo1!=null) userInfoDao.delete(userInfo1)
        }
    }

    suspend fun logout(){
        userRepository.logout()
        // This is reached only if the repository logout returns without throwing.
        clearToken()
    }

    suspend fun clearToken(){
        UserDao.token = ""
        dataStore.updateData {
            it.toBuilder().setToken("").build()
        }
    }

    companion object {
        private const val TAG = "UserManager"
    }
}

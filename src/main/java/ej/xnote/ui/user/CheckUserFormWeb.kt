package ej.xnote.ui.user

import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import ej.xnote.manager.GlobalInfoManager
import ej.xnote.net.SubscribeHttpService
import ej.xnote.net.UserHttpService
import ej.xnote.ui.easynote.home.HomeViewModel
import ej.xnote.vo.User
import ej.xnote.vo.UserGoodsResponse
import ej.xnote.vo.UserResultData

/**
 * Fetches the user of the token (user/info) and the user's goods from the app server and stores them; the
 * recycle bin and the user center (which stores a known user through updateUserInfo) share it.
 * A network exception returns the token unchanged, keeping the last known login state. A
 * missing result deletes the local user, blanks the stored token and returns "".
 */
internal suspend fun checkUserFormWeb(context: Context, userHttpService: UserHttpService, subscribeHttpService: SubscribeHttpService,
                                      homeViewModel: HomeViewModel, token: String,
                                      updateUser: suspend (User) -> Unit = { homeViewModel.updateUser(it) }): String {
    var result: UserResultData? = null
    try {
        result =
            userHttpService.getUserInfo(
                token,
                GlobalInfoManager.getInstance().getGlobalParams(context)
            )
                .execute().body()
    } catch (e: Exception) {
        // 如果这里走了exception的话，就相当于所谓的网络异常
        // 我们只能使用上次检测的状态
        return token
    }
    if (result == null || result.result == null) {
        // 服务器上没有找到当前的登录数据,清除本地的登录数据
        homeViewModel.deleteUserByToken(token)
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val isSuccessful = sharedPreferences
            .edit().putString("note_user_token_key", "").commit()
        return ""
    } else {
        val user = result.result!!
        user.token = token
        val user1 = homeViewModel.getUserByUserId(user.userId!!)
        if (user1 != null) {
            // The local baiduPanToken is carried over only when it is non-empty. An empty one
            // never overwrites the server copy.
            if (!TextUtils.isEmpty(user1.baiduPanToken)) {
                user.baiduPanToken = user1.baiduPanToken
            }
            updateUser(user)
        } else {
            homeViewModel.addUser(user)
        }
        checkUserGoodsFormWeb(context, subscribeHttpService, homeViewModel, token, user)
        return token
    }
}

/**
 * Local goods change only when the request did not throw. A null or empty result deletes the
 * goods stored for this token. Otherwise each item is stamped with the user's token
 * before saving.
 */
private suspend fun checkUserGoodsFormWeb(context: Context, subscribeHttpService: SubscribeHttpService,
                                          homeViewModel: HomeViewModel, token: String, user: User) {

    var isSuccessful = false
    var userInfoResponse: UserGoodsResponse? = null
    try {
        userInfoResponse = subscribeHttpService.getUserGoodsInfo(
            token,
            GlobalInfoManager.getInstance().getGlobalParams(context),
            GlobalInfoManager.getInstance().getCompanyAppKey(context)
        ).execute().body()
        isSuccessful = true
    } catch (exception: Exception) {
        // 如果这里走了exception的话，就相当于所谓的网络异常
        isSuccessful = false
    }
    if (isSuccessful) {
        val userGoodsList = userInfoResponse?.result
        if (userGoodsList != null && userGoodsList.isNotEmpty()) {
            for (userGoods in userGoodsList) {
                userGoods.token = user.token
            }
            homeViewModel.addUserGoods(userGoodsList)
        } else {
            // 服务器为查询到当前的所有商品数据
            homeViewModel.deleteUserGoodsByToken(token)
        }
    }
}

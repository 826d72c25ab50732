package ej.xnote.vo

import java.io.Serializable

/** Reply of a third-party sign-in: code 1001 means signed in elsewhere (force sign-in needed). */
data class ThirdSignInResult(var code: Int = 0, var message: String? = null, var result: ThirdSignInInfo? = null)

/** The signed-in account: its token, or none when the third-party account is not bound yet. */
data class ThirdSignInInfo(var token: String? = null, var bindAccount: Boolean = false,
                           var openId: String? = null, var nickname: String? = null) : Serializable

package ej.xnote.vo

/** Whether the signed-in account has a telephone number and password (the user server's answer). */
data class CheckAccountCompleteResult(var code: Int = 0, var message: String? = null, var result: Boolean? = null)

/** The user server's account of the user a token belongs to, or none. */
data class UserResultData(var code: Int = 0, var message: String? = null, var result: User? = null)

/** The user's bought goods, as the subscription server lists them. */
data class UserGoodsResponse(var code: Int = 0, var message: String? = null, var result: List<UserGoods>? = null)

/** A telephone number and a password (typed twice) that complete an account. */
data class AccountCompleteInfo(var tel: String, var password: String, var confirmPassword: String)

/** The token of the completed account; none when the number belongs to another account. */
data class AccountCompleteResult(var code: Int = 0, var message: String? = null, var result: AccountToken)

data class AccountToken(var token: String = "")

package ej.xnote.vo

/** The user's fields the profile screen sends to the user server. */
data class UserInfoRequest(
    var nickname: String?,
    var name: String?,
    var birthday: String?,
    var sex: Int?,
    var bloodType: String?,
    var provinceCode: String?,
    var cityCode: String?,
    var areaCode: String?,
    var address: String?,
    var headImg: String?
)

/** The user server's answer to a profile change: code 0 is done; an uploaded head image's address. */
data class UserHttpResult(var code: Int = 0, var message: String? = null, var url: String? = null)

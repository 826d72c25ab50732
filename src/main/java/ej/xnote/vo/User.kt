/*
 * The user's account and profile fields in a single holder, every one of them optional.
 */
package ej.xnote.vo

/**
 * Every field defaults to null, so a reply that lacks any field still yields a User.
 */
data class User(
    var userId: String? = null,
    var token: String? = null,
    var account: String? = null,
    var nickname: String? = null,
    var name: String? = null,
    var headImg: String? = null,
    var birthday: String? = null,
    var bloodType: String? = null,
    var email: String? = null,
    var emailCheck: Int? = null,
    var sex: Int? = null,
    var telephone: String? = null,
    var provinceCode: String? = null,
    var cityCode: String? = null,
    var areaCode: String? = null,
    var address: String? = null,
    var baiduPanToken: String? = null
)

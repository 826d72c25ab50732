package ej.xnote.vo

/** One bought item of a user; goodsTypeId 10 with status 1 is the VIP subscription. */
data class UserGoods(
    var id: Long = 0L,
    var token: String? = null,
    var goodsTypeId: Int = 0,
    var status: Int = 0,
    var startTime: Long? = null,
    var endTime: Long? = null
)

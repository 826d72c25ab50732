package ej.xnote.vo

/** A WeChat one-time subscribe message (cgi-bin/message/template/subscribe) and its parts. */
data class WechatMessageRequest(val touser: String?, val template_id: String?, val scene: Int, val url: String,
                                val title: String, val data: WechatMessageData)

data class WechatMessageData(val content: WechatMessageContent)

data class WechatMessageContent(val value: String, val color: String)

/** Reply of cgi-bin/token. */
data class WechatAccessToken(var access_token: String? = null, var expires_in: Int = 0)

/** Reply of a WeChat message post: errcode 0 is sent. */
data class WechatPostMessageResult(var errcode: Int = 0, var errmsg: String = "")

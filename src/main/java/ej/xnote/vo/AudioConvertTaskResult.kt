/*
 * Carries a conversion task's transfer id, return code and message, API endpoints, app
 * credentials, languages, sign, timestamp and failure reason.
 */
package ej.xnote.vo

data class AudioConvertTaskResult(
    var transferId: String?,
    var returnCode: Int,
    var returnMsg:String?,
    var transferApi: String?,
    var sign: String?,
    var transferAppId: String?,
    var transferAppSecret:String?,
    var transferResApi: String?,
    var transferLanguages:String?,
    var timestamp: Long?,
    var failReason:String?
)

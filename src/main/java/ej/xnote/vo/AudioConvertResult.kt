/*
 * Carries an audio conversion's codes, content, status and failure reason.
 */
package ej.xnote.vo

data class AudioConvertResult(
    var resultCode: Int?,
    var resultContent: String?,
    var returnCode: Int,
    var returnMsg:String,
    var status: Int?,
    var failReason:String?
)

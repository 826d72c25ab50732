package ej.xnote.vo

/** The speech-to-text service's answer to a file upload: its order and how long it expects to take (ms). */
data class AudioUploadResult(
    var orderId: String,
    var taskEstimateTime: Long
)

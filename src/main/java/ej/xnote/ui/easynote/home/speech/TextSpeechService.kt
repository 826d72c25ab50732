package ej.xnote.ui.easynote.home.speech

/** The state of the text read aloud (RecordActivity.startSpeech, through Android's TextToSpeech). */
class TextSpeechService {
    enum class SpeechState { PLAY, PAUSE, STOP }

    companion object {
        @JvmStatic
        var playState: SpeechState? = null
    }
}

/*
 * Holds widget branding values that are set once in the constructor and then read back through
 * getters. Nothing is checked or derived; each getter returns its field unchanged.
 */
package ej.easyjoy.nnnotewidget;

public final class NnNoteWidgetBrand {
    private final int guideTitle;
    private final int guideText;
    /**
     * Two integers kept together as a Kotlin Pair; the elements are boxed, so either may be null.
     */
    private final kotlin.Pair<Integer, Integer> guideCheckers;
    /**
     * Boxed Integer, unlike the int fields, so a caller may pass null for this and audioPlaysInApp
     * to supply no value.
     */
    private final Integer audioUnavailable;
    private final Integer audioPlaysInApp;

    public NnNoteWidgetBrand(int guideTitle, int guideText, kotlin.Pair<Integer, Integer> guideCheckers, Integer audioUnavailable,
            Integer audioPlaysInApp) {
        this.guideTitle = guideTitle;
        this.guideText = guideText;
        this.guideCheckers = guideCheckers;
        this.audioUnavailable = audioUnavailable;
        this.audioPlaysInApp = audioPlaysInApp;
    }

    public final int getGuideTitle() {
        return guideTitle;
    }

    public final int getGuideText() {
        return guideText;
    }

    public final kotlin.Pair<Integer, Integer> getGuideCheckers() {
        return guideCheckers;
    }

    public final Integer getAudioUnavailable() {
        return audioUnavailable;
    }

    public final Integer getAudioPlaysInApp() {
        return audioPlaysInApp;
    }
}

package ej.easyjoy.nnnotewidget;

import sb.g_2;

public final class NnNoteWidgetBrand {
    private final int guideTitle;
    private final int guideText;
    private final g_2 guideCheckers;
    private final Integer audioUnavailable;
    private final Integer audioPlaysInApp;

    /**
     * Every argument is stored unchanged. Neither Integer is null-checked, so getAudioUnavailable
     * and getAudioPlaysInApp may return null, and callers must test before unboxing.
     */
    public NnNoteWidgetBrand(int guideTitle, int guideText, g_2 guideCheckers, Integer audioUnavailable,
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

    public final g_2 getGuideCheckers() {
        return guideCheckers;
    }

    public final Integer getAudioUnavailable() {
        return audioUnavailable;
    }

    public final Integer getAudioPlaysInApp() {
        return audioPlaysInApp;
    }
}

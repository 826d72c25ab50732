// Stand-in for the China Mobile sign-in SDK's GenAuthThemeConfig (com.cmic.gen.sdk, not served): the look of the
// auth page. The Builder keeps every value it is given; GenLoginAuthActivity draws the page from them. Sizes and
// offsets are in dp, text sizes in sp.
package com.cmic.gen.sdk.view;

import android.view.View;

public class GenAuthThemeConfig {
    int statusBarColor;
    boolean lightStatusBar;
    View contentView;
    boolean fitsSystemWindows = true;
    int windowWidth;
    int windowHeight;
    int windowBottom;
    int themeId;
    int numberSize;
    boolean numberBold;
    int numberColor;
    int numFieldOffsetY;
    String privacy = "";
    String[] clauseNames = {};
    String[] clauseUrls = {};
    int privacyTextSize = 12;
    int privacyTextColor = 0xFF666666;
    int clauseColor = 0xFF0085D0;
    boolean privacyCenter;
    boolean privacyBold;
    boolean bookSymbol = true;
    int privacyMarginLeft;
    int privacyMarginRight;
    String checkedImg;
    String uncheckedImg;
    int checkBoxWidth = 16;
    int checkBoxHeight = 16;
    int checkBoxLocation;
    int privacyOffsetY;
    boolean privacyState;
    String logBtnImg;
    String logBtnText = "";
    int logBtnTextColor = 0xFFFFFFFF;
    int logBtnTextSize = 15;
    boolean logBtnTextBold;
    int logBtnWidth;
    int logBtnHeight = 48;
    int logBtnMarginLeft;
    int logBtnMarginRight;
    int logBtnOffsetY;
    int appLanguageType;
    boolean backButton = true;
    GenBackPressedListener backPressedListener;
    GenAuthLoginListener authLoginListener;
    String checkTipText = "";

    public static class Builder {
        private final GenAuthThemeConfig c = new GenAuthThemeConfig();

        public Builder setStatusBar(int color, boolean light) { c.statusBarColor = color; c.lightStatusBar = light; return this; }
        public Builder setAuthContentView(View view) { c.contentView = view; return this; }
        public Builder setFitsSystemWindows(boolean fits) { c.fitsSystemWindows = fits; return this; }
        public Builder setAuthPageWindowMode(int width, int height) { c.windowWidth = width; c.windowHeight = height; return this; }
        public Builder setWindowBottom(int bottom) { c.windowBottom = bottom; return this; }
        public Builder setThemeId(int themeId) { c.themeId = themeId; return this; }
        public Builder setNumberSize(int size, boolean bold) { c.numberSize = size; c.numberBold = bold; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumFieldOffsetY(int offsetY) { c.numFieldOffsetY = offsetY; return this; }
        public Builder setPrivacyAlignment(String privacy, String[] clauseNames, String[] clauseUrls) {
            c.privacy = privacy; c.clauseNames = clauseNames; c.clauseUrls = clauseUrls; return this;
        }
        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean center, boolean bold) {
            c.privacyTextSize = size; c.privacyTextColor = textColor; c.clauseColor = clauseColor;
            c.privacyCenter = center; c.privacyBold = bold; return this;
        }
        public Builder setClauseColor(int textColor, int clauseColor) { c.privacyTextColor = textColor; c.clauseColor = clauseColor; return this; }
        public Builder setPrivacyBookSymbol(boolean bookSymbol) { c.bookSymbol = bookSymbol; return this; }
        public Builder setPrivacyMargin(int left, int right) { c.privacyMarginLeft = left; c.privacyMarginRight = right; return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            c.checkedImg = checked; c.uncheckedImg = unchecked; c.checkBoxWidth = width; c.checkBoxHeight = height; return this;
        }
        public Builder setCheckBoxLocation(int location) { c.checkBoxLocation = location; return this; }
        public Builder setPrivacyOffsetY(int offsetY) { c.privacyOffsetY = offsetY; return this; }
        public Builder setPrivacyState(boolean checked) { c.privacyState = checked; return this; }
        public Builder setLogBtnImgPath(String image) { c.logBtnImg = image; return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            c.logBtnText = text; c.logBtnTextColor = color; c.logBtnTextSize = size; c.logBtnTextBold = bold; return this;
        }
        public Builder setLogBtn(int width, int height) { c.logBtnWidth = width; c.logBtnHeight = height; return this; }
        public Builder setLogBtnMargin(int left, int right) { c.logBtnMarginLeft = left; c.logBtnMarginRight = right; return this; }
        public Builder setLogBtnOffsetY(int offsetY) { c.logBtnOffsetY = offsetY; return this; }
        public Builder setAppLanguageType(int type) { c.appLanguageType = type; return this; }
        public Builder setBackButton(boolean enabled) { c.backButton = enabled; return this; }
        public Builder setGenBackPressedListener(GenBackPressedListener listener) { c.backPressedListener = listener; return this; }
        public Builder setGenAuthLoginListener(GenAuthLoginListener listener) { c.authLoginListener = listener; return this; }
        public Builder setCheckTipText(String text) { c.checkTipText = text; return this; }

        public GenAuthThemeConfig build() {
            return c;
        }
    }
}

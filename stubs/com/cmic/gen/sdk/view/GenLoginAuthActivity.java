// Stand-in for the China Mobile sign-in SDK's auth page, GenLoginAuthActivity (com.cmic.gen.sdk, not served). It
// draws the page from the theme set on GenAuthnHelper: the app's content view, then the login button and the
// agreement row with its checkbox, in the theme, window size and position given (images by drawable name). Login
// with the agreement unchecked asks the app's GenAuthLoginListener, or else shows the check tip.
package com.cmic.gen.sdk.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cmic.gen.sdk.auth.GenAuthnHelper;

public class GenLoginAuthActivity extends Activity {
    private static final String CARRIER_TERMS_TOKEN = "$$运营商条款$$";
    private static final String CARRIER_TERMS = "中国移动认证服务条款";

    private GenAuthnHelper helper;
    private GenAuthThemeConfig theme;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper = GenAuthnHelper.getInstance(this);
        theme = helper.getAuthThemeConfig();
        if (theme.themeId != 0) {
            setTheme(theme.themeId);
        }
        super.onCreate(savedInstanceState);

        RelativeLayout root = new RelativeLayout(this);
        root.setFitsSystemWindows(theme.fitsSystemWindows);
        View content = theme.contentView;
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content, new RelativeLayout.LayoutParams(-1, -1));
        }

        // No masked phone number is drawn in this stub, so numberSize, numberBold, numberColor and
        // numFieldOffsetY are never read, whereas the real auth page shows the number.
        TextView login = new TextView(this);
        login.setText(theme.logBtnText);
        login.setTextColor(theme.logBtnTextColor);
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.logBtnTextSize);
        login.setTypeface(null, theme.logBtnTextBold ? Typeface.BOLD : Typeface.NORMAL);
        login.setGravity(Gravity.CENTER);
        login.setBackground(drawable(theme.logBtnImg));
        login.setOnClickListener(v -> login());
        RelativeLayout.LayoutParams button = new RelativeLayout.LayoutParams(
                theme.logBtnWidth > 0 ? dp(theme.logBtnWidth) : -1, dp(theme.logBtnHeight));
        button.addRule(RelativeLayout.CENTER_HORIZONTAL);
        button.leftMargin = dp(theme.logBtnMarginLeft);
        button.rightMargin = dp(theme.logBtnMarginRight);
        button.topMargin = dp(theme.logBtnOffsetY);
        root.addView(login, button);

        LinearLayout row = new LinearLayout(this);
        row.setGravity(theme.checkBoxLocation == 0 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(this);
        checkBox.setButtonDrawable((Drawable) null);
        StateListDrawable box = new StateListDrawable();
        box.addState(new int[] {android.R.attr.state_checked}, drawable(theme.checkedImg));
        box.addState(new int[] {}, drawable(theme.uncheckedImg));
        checkBox.setBackground(box);
        checkBox.setChecked(theme.privacyState);
        row.addView(checkBox, new LinearLayout.LayoutParams(dp(theme.checkBoxWidth), dp(theme.checkBoxHeight)));
        TextView privacy = new TextView(this);
        privacy.setText(privacyText());
        privacy.setTextColor(theme.privacyTextColor);
        privacy.setLinkTextColor(theme.clauseColor);
        privacy.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.privacyTextSize);
        privacy.setTypeface(null, theme.privacyBold ? Typeface.BOLD : Typeface.NORMAL);
        privacy.setGravity(theme.privacyCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(0, -2, 1);
        text.leftMargin = dp(4);
        row.addView(privacy, text);
        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(-1, -2);
        rowParams.leftMargin = dp(theme.privacyMarginLeft);
        rowParams.rightMargin = dp(theme.privacyMarginRight);
        rowParams.topMargin = dp(theme.privacyOffsetY);
        root.addView(row, rowParams);

        Window window = getWindow();
        if (theme.windowHeight != 0) {
            window.setLayout(size(theme.windowWidth), size(theme.windowHeight));
        }
        if (theme.windowBottom == 1) {
            window.setGravity(Gravity.BOTTOM);
        }
        window.setStatusBarColor(theme.statusBarColor);
        if (theme.lightStatusBar && Build.VERSION.SDK_INT >= 23) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(root);
        helper.authPageShown(this);
    }

    @Override
    public void onBackPressed() {
        if (!theme.backButton) {
            return;
        }
        if (theme.backPressedListener != null) {
            theme.backPressedListener.onBackPressed();
        } else {
            helper.authPageCancelled();
        }
    }

    private void login() {
        if (checkBox.isChecked()) {
            // No token ever comes back here: the helper answers a timeout once the overtime has
            // passed, where the real page asks the carrier for a login token.
            helper.authPageLogin();
        } else if (theme.authLoginListener != null) {
            theme.authLoginListener.onAuthLoginListener(this, agreed -> {
                if (agreed) {
                    checkBox.setChecked(true);
                    helper.authPageLogin();
                }
            });
        } else {
            Toast.makeText(this, theme.checkTipText, Toast.LENGTH_SHORT).show();
        }
    }

    /** The agreement: the carrier's terms in place of their token, the app's clauses linked to their pages. */
    private CharSequence privacyText() {
        String carrier = theme.bookSymbol ? "《" + CARRIER_TERMS + "》" : CARRIER_TERMS;
        String text = theme.privacy.replace(CARRIER_TERMS_TOKEN, carrier);
        for (String name : theme.clauseNames) {
            if (theme.bookSymbol && !name.isEmpty()) {
                text = text.replace(name, "《" + name + "》");
            }
        }
        SpannableString spans = new SpannableString(text);
        int at = text.indexOf(carrier);
        if (at >= 0) {
            spans.setSpan(new ForegroundColorSpan(theme.clauseColor), at, at + carrier.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (int i = 0; i < theme.clauseNames.length && i < theme.clauseUrls.length; i++) {
            at = theme.clauseNames[i].isEmpty() ? -1 : text.indexOf(theme.clauseNames[i]);
            if (at >= 0) {
                spans.setSpan(new URLSpan(theme.clauseUrls[i]), at, at + theme.clauseNames[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spans;
    }

    private Drawable drawable(String name) {
        int id = name == null ? 0 : getResources().getIdentifier(name, "drawable", getPackageName());
        return id == 0 ? null : getDrawable(id);
    }

    private int size(int dp) {
        return dp > 0 ? dp(dp) : dp;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}

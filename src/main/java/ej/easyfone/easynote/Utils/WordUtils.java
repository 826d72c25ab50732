package ej.easyfone.easynote.Utils;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Text helpers of the note editor and viewer: titles, clipboard, keyboard and word search. */
public class WordUtils {
    /** The extra in which the note list hands its search word to the screen it opens. */
    public static final String SEARCH_KEY_WORD = "search_key_word";
    private static final int TITLE_MAX_LENGTH = 20;

    /** The given title, or else the first non-blank line of the content, cut to 20 characters. */
    public static String checkTitle(String title, String content) {
        if (!TextUtils.isEmpty(title) && !title.trim().isEmpty()) {
            return title.trim();
        }
        return getSearchWord(content);
    }

    /** The first non-blank line of the text, cut to 20 characters ("" for none). */
    public static String getSearchWord(String content) {
        if (content == null) {
            return "";
        }
        for (String line : content.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                return trimmed.length() > TITLE_MAX_LENGTH ? trimmed.substring(0, TITLE_MAX_LENGTH) : trimmed;
            }
        }
        return "";
    }

    public static String getSearchWordByIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra(SEARCH_KEY_WORD);
    }

    /** Searches the web for the selected text of the field, or for its first line. */
    public static void textToolSearch(Activity activity, EditText editText) {
        String text = editText.getText() == null ? "" : editText.getText().toString();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        String word = end > start && end <= text.length() ? text.substring(start, end) : getSearchWord(text);
        searchByWeb(activity, word);
    }

    /** Opens the device's web search with the word. */
    public static void searchByWeb(Context context, String word) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, word == null ? "" : word);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The clipboard's text ("" when it holds none). */
    public static String getPasteWord(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyClip(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("note", text));
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether tapping the field brings up the keyboard (a read-only viewer passes false). */
    public static void setEditTextCLickKeyboard(Activity activity, EditText editText, boolean show) {
        editText.setShowSoftInputOnFocus(show);
        if (!show) {
            hideKeyboard(activity, editText);
        }
    }
}

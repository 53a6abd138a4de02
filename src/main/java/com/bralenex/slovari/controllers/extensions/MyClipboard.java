package com.bralenex.slovari.controllers.extensions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text of the system clipboard.
 */
public class MyClipboard {
    /**
     * True when the clipboard holds no text, or only spaces.
     */
    public static boolean isClipboardEmpty(Context context) {
        return getClipboardText(context).trim().length() == 0;
    }

    /**
     * The text of the clipboard's first item, or an empty string when there is none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}

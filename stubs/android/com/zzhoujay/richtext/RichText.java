// Stand-in for the RichText library (com.zzhoujay.richtext), which no registry serves: only the
// members the app calls, rendering the HTML with the platform's android.text.Html.
package com.zzhoujay.richtext;

import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /** The HTML to show; null shows nothing. */
    public static RichText from(String source) {
        return new RichText(source);
    }

    /** Sets the rendered text on textView, replacing what it showed. */
    public void into(TextView textView) {
        textView.setText(source == null ? "" : Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
    }
}

/*
 * Replacement for the StyleableToast library, which is not served here: an Android Toast with the
 * given text and length, its text view styled by the given style resource.
 */
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Context context, String text, int length, int style) {
        // Only TextView attributes of style take effect, unlike the library, which also styles the
        // background and icon.
        TextView view = new TextView(context, null, 0, style);
        view.setText(text);
        toast = Toast.makeText(context, text, length);
        toast.setView(view);
    }

    public static StyleableToast makeText(Context context, String text, int length, int style) {
        return new StyleableToast(context, text, length, style);
    }

    public void show() {
        toast.show();
    }
}

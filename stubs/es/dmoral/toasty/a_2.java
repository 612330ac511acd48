// Stand-in for the Toasty toast library (its obfuscated entry class a_2, not served): plain platform toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static Toast d(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast g(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}

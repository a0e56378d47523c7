// Stand-in for the support library's ViewCompat (v4): the one call the code makes, done by the
// platform's View.setBackgroundTintList (API 21).
package android.support.v4.view;

import android.content.res.ColorStateList;
import android.view.View;

public class ViewCompat {
    public static void setBackgroundTintList(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }
}

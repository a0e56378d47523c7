// Stand-in for the support library's ContextCompat (v4), under the name the code calls:
// the context's own colour state list.
package android.support.v4.a;

import android.content.Context;
import android.content.res.ColorStateList;

public class a_2 {
    public static ColorStateList b(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}

// Stand-in for the support library's AppCompatDrawableManager (v7), under the name the code calls:
// the context's own drawable.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class h {
    private static final h INSTANCE = new h();

    public static h a() {
        return INSTANCE;
    }

    public Drawable a(Context context, int resId) {
        return context.getDrawable(resId);
    }
}

/*
 * Resolves color state lists by resource id, with a cache kept per Context. On API 23 and above
 * the framework call answers directly. Below that, a cached entry is used if its Configuration
 * still equals the Context's current one; otherwise the resource's XML is handed to a.a with the
 * theme and the result is cached. Color-int resources and inflation failures fall through to
 * a_2.b. A single lock guards the WeakHashMap cache, and a thread-local TypedValue spares an
 * allocation on each lookup.
 */
package android.support.v7.d.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.a.a_2;
import android.support.v7.widget.h;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    /**
     * Each thread reuses one TypedValue, and getValue overwrites it, so its fields must be read
     * before the next lookup on the same thread.
     */
    private static final ThreadLocal<TypedValue> a_4 = new ThreadLocal<>();
    /**
     * Keyed weakly by Context, so a Context's cached lists go away once the Context is no longer
     * strongly held; every access locks on c.
     */
    private static final WeakHashMap<Context, SparseArray<a>> b = new WeakHashMap<>(0);
    private static final Object c = new Object();

    /**
     * Order below: cache hit, then fresh inflation (which is cached), then a_2.b when inflation
     * yields null.
     */
    public static ColorStateList a(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        ColorStateList cached = d(context, resId);
        if (cached != null) {
            return cached;
        }
        ColorStateList inflated = c(context, resId);
        if (inflated != null) {
            a(context, resId, inflated);
            return inflated;
        }
        return a_2.b(context, resId);
    }

    public static Drawable b(Context context, int resId) {
        return h.a().a(context, resId);
    }

    /**
     * Returns null for color-int resources, and also logs and returns null on any exception, so
     * the caller can use its fallback.
     */
    private static ColorStateList c(Context context, int resId) {
        if (e(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(resId);
        try {
            return android.support.v7.d.a.a.a(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    /**
     * Returns null when the Context has no map, the id is absent, or the stored Configuration no
     * longer equals the current one; in that last case the stale entry is also removed so the next
     * call inflates and caches it again.
     */
    private static ColorStateList d(Context context, int resId) {
        synchronized (c) {
            SparseArray<a> sparseArray = b.get(context);
            if (sparseArray != null && sparseArray.size() > 0) {
                a entry = sparseArray.get(resId);
                if (entry != null) {
                    if (entry.b.equals(context.getResources().getConfiguration())) {
                        ColorStateList colorStateList = entry.a;
                        return colorStateList;
                    }
                    sparseArray.remove(resId);
                }
            }
            return null;
        }
    }

    private static void a(Context context, int i, ColorStateList colorStateList) {
        synchronized (c) {
            SparseArray<a> sparseArray = b.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray<>();
                b.put(context, sparseArray);
            }
            // The Configuration stored here is what d later compares against.
            sparseArray.append(i, new a(colorStateList, context.getResources().getConfiguration()));
        }
    }

    // True when the resource is a plain color int rather than an XML color state list.
    private static boolean e(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue value = a();
        // Passing true resolves references, so an alias to a color still reports the final type.
        // Types 28 to 31 are TypedValue's color-int span; for example, a resource defined as
        // #FF0000 lands there and c skips it.
        resources.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    private static TypedValue a() {
        TypedValue typedValue = a_4.get();
        if (typedValue != null) {
            return typedValue;
        }
        typedValue = new TypedValue();
        a_4.set(typedValue);
        return typedValue;
    }

    /**
     * Pairs a cached ColorStateList with the Configuration it was inflated under.
     */
    private static class a {
        final ColorStateList a;
        final Configuration b;

        a(ColorStateList colorStateList, Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }
}

// Stand-in for the support library's AppCompatColorStateListInflater (v7), under the name the code
// calls: a colour state list inflated from XML by the platform.
package android.support.v7.d.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import org.xmlpull.v1.XmlPullParser;

public final class a {
    public static ColorStateList a(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}

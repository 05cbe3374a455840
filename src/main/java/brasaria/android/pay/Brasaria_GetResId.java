package brasaria.android.pay;

import android.content.Context;

public class Brasaria_GetResId {

    /** The app's string resource of that name. */
    public static String GetString(Context context, String name) {
        // An unknown name gives id 0, for which getString throws.
        return context.getString(context.getResources().getIdentifier(name, "string",
                context.getPackageName()));
    }
}

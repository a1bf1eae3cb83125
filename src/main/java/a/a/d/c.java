package a.a.d;

import android.content.Context;

public class c {

    /**
     * Converts dp to px by the display's density.
     */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

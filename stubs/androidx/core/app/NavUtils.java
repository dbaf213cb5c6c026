// Small replacement of androidx.core.app.NavUtils written for this project: goes up to the declared parent activity.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;

public final class NavUtils {
    private NavUtils() {
    }

    /** Brings back the parent declared in the manifest (clearing what is above it), else just finishes. */
    public static void navigateUpFromSameTask(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        if (up != null) {
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(up);
        }
        activity.finish();
    }
}

// Stand-in for the ad network that would show an ad when a round ends. It shows no ad: it only
// logs that one was asked for, under the tag "ExitAd".
package adstandin;

import android.app.Activity;
import android.util.Log;

public final class ExitAd {
	public static void show(Activity activity) {
		Log.i("ExitAd", "ad asked for by " + activity.getClass().getSimpleName() + "; none shown");
	}
}

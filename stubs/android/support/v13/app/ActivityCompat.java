// Stands in for support-v13's ActivityCompat, which the registry does not serve: in support 28 it is the
// v4 ActivityCompat under the v13 name, so its static permission calls are inherited from there.
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {

    protected ActivityCompat() {
    }
}

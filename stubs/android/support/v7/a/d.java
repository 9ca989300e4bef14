// Stand-in for the support library's AppCompatActivity under the shrunk name the code uses:
// a plain framework Activity whose action bar calls go to the framework ActionBar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class d extends Activity {

    public Delegate d() {
        return new Delegate();
    }

    // Makes the toolbar this activity's action bar.
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public class Delegate {

        public ActionBarWrapper a() {
            return new ActionBarWrapper();
        }
    }

    public class ActionBarWrapper {

        // Shows or hides the "up" arrow on the current action bar, if there is one.
        public void a(boolean showHomeAsUp) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
    }
}

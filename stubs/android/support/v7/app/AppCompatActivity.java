// Stand-in for the support library's AppCompatActivity: a plain framework Activity whose action
// bar calls go to the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        // Returns the framework ActionBar, not the support library's own ActionBar type.
        return getActionBar();
    }

    // Makes the toolbar this activity's action bar.
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}

// Stand-in for the support library's AlertDialog (and its Builder, c.a) under the shrunk names
// the code uses: a framework AlertDialog filled in by the builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

    c(Context context) {
        super(context);
    }

    public static class a {
        private final c dialog;

        public a(Context context) {
            dialog = new c(context);
        }

        // Title
        public a a(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        // Message
        public a b(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        // Positive button
        public a a(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        // Negative button
        public a b(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        // Shows the dialog and returns it.
        public c b() {
            dialog.show();
            return dialog;
        }
    }
}

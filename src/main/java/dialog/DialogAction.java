package dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click on a view of a dialog.
 */
public interface DialogAction {

    void onClick(AlertDialog dialog, View view);
}

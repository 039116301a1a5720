package ui;

import android.app.AlertDialog;

/**
 * Holds a dialog built by DialogTool.showLyDialog.
 */
public final class DialogHolder {

    public final AlertDialog dialog;

    public DialogHolder(AlertDialog dialog) {
        this.dialog = dialog;
    }
}

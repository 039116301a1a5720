/*
 * Multi-interface callback: as a dialog action it dismisses the dialog it is handed, and release()
 * does nothing.
 */
package R;

import java.util.function.Consumer;
import app.core.Releasable;

import dialog.DialogAction;

import android.app.AlertDialog;
import android.view.View;

import java.util.Map;

public final class IndexedCallback implements DialogAction, Consumer, Releasable {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    // 关闭对话框
    @Override
    public void onClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void release() {
    }

    @Override
    public void accept(Object value) {
        // Only kind 1 is handled normally: value must be a Runnable, and it runs synchronously on
        // the calling thread.
        switch (this.kind) {
            default: {
                Map.Entry entry = (Map.Entry) value;
                throw null;
            }
            case 1: {
                Runnable callback = (Runnable) value;
                callback.run();
                return;
            }
        }
    }

}

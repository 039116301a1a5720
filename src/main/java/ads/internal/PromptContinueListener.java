package ads.internal;

import dialog.NoNetworkPrompt;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * The no-network prompt's continue button: removes the prompt view from the window, so the next
 * check can show it again.
 */
public final class PromptContinueListener implements View.OnClickListener {

    public final NoNetworkPrompt prompt;
    public final View view;

    public PromptContinueListener(NoNetworkPrompt prompt, View view) {
        this.prompt = prompt;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ViewParent parent = this.view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.view);
        }
        this.prompt.shown = false;
    }
}

package dialog;

import android.os.Process;
import android.view.View;

/**
 * Clicks on the no-network prompt: kind 0 is the prompt's background, which takes the taps so they
 * don't reach the game below; kind 1 is btn_quit, which ends the game.
 */
public final class PromptClickListener implements View.OnClickListener {

    public final NoNetworkPrompt prompt;
    public final int kind;

    public PromptClickListener(NoNetworkPrompt prompt, int kind) {
        this.prompt = prompt;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 1) {
            return;
        }
        prompt.stop();
        prompt.activity.finish();
        // The process is killed right after finish.
        Process.killProcess(Process.myPid());
    }
}

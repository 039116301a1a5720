package floatmenu;

/**
 * Set by the game through FloatMenuManager.setOnClickmoreExcitingCallback: the "more" row of the
 * float menu popup.
 */
public interface MoreExcitingCallback {

    void onClick();
}

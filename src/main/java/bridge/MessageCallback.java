/*
 * Lets a handler be passed as a Function: apply casts its argument to Object[], calls handle and
 * returns null.
 */
package bridge;

import java.util.function.Function;

public interface MessageCallback extends Function {
    @Override
    default Object apply(Object object) {
        this.handle((Object[]) object);
        return null;
    }

    void handle(Object[] args);

}

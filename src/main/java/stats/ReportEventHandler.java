/*
 * Proxy handler that passes every call, with its proxy, method and arguments, to
 * ReportEventFactory.invokeProxy and returns that result.
 */
package stats;

import com.belnotra.core.statistics.ReportEventFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ReportEventHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {

        return ReportEventFactory.invokeProxy(proxy, method, args);
    }
}

/*
 * Exposes the close, ad and skip views of an activity ad. Each attach method sends a view to the
 * SDK handle, and each getter reads a view back by query code. getItems wraps the SDK's item list
 * in ViewProxy objects and caches the result after the first call.
 */
package ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public final class AdViewHost extends ActivityAd {

	public AtomicReference cachedView;

	public AtomicReference cachedItems;

	public AtomicReference pendingCallback;

	public final void attachCloseView(View view){
		this.bridge.invoke(-1344724314, view);
	}

	public final void attachAdView(View view){
		this.bridge.invoke(1944544939, view);
	}

	public final void attachSkipView(View view){
		this.bridge.invoke(272507543, view);
	}

	public final View getCloseView(){
		return (View) ((Function) this.bridge.target).apply(new Object[]{-1904606923});
	}

	public final View getAdView(){
		return (View) ((Function) this.bridge.target).apply(new Object[]{-1429259524});
	}

	public final List<ViewProxy> getItems(){
		if(cachedItems != null){
			return (List<ViewProxy>) cachedItems.get();
		}else{
			List<ViewProxy> items = null;
			List<?> innerItems = (List<?>) ((Function) this.bridge.target).apply(new Object[]{-1825238312});
			// A null or empty SDK list leaves items null, so the caller receives null rather than
			// an empty list.
			if(innerItems != null && !innerItems.isEmpty()){
				items = new ArrayList<>();
				for(Object item : innerItems){
					items.add(new ViewProxy(item));
				}
			}
			// The cache is set even when items is null, so the SDK is queried only once and every
			// later call returns the same result.
			this.cachedItems = new AtomicReference(items);
			return items;
		}
	}

	public final View getSkipView(){
		return (View) ((Function) this.bridge.target).apply(new Object[]{1193670376});
	}
}

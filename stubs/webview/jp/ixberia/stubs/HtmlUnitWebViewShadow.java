/*
 * Stand-in for the WebView's renderer (a renderer is not rebuilt here): a Robolectric shadow of
 * android.webkit.WebView whose pages are run by HtmlUnit. loadUrl("file:///android_asset/NAME")
 * reads NAME through the view's AssetManager into an HtmlUnit page, with every object given to
 * addJavascriptInterface bound as a window global before the page's scripts run;
 * loadUrl("javascript:CODE") runs CODE in that page. Calls from the page into Java run at once on
 * the calling (main) thread. Registered in src/test/resources/robolectric.properties.
 */
package jp.ixberia.stubs;

import android.webkit.WebView;

import org.htmlunit.StringWebResponse;
import org.htmlunit.WebClient;
import org.htmlunit.WebWindowEvent;
import org.htmlunit.WebWindowListener;
import org.htmlunit.corejs.javascript.BaseFunction;
import org.htmlunit.corejs.javascript.Context;
import org.htmlunit.corejs.javascript.NativeObject;
import org.htmlunit.corejs.javascript.Scriptable;
import org.htmlunit.corejs.javascript.ScriptableObject;
import org.htmlunit.corejs.javascript.Undefined;
import org.htmlunit.html.HtmlPage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(WebView.class)
public class HtmlUnitWebViewShadow extends ShadowWebView {
	private static final String ASSET = "file:///android_asset/";
	private final Map<String, Object> interfaces = new LinkedHashMap<>();
	private WebClient client;
	private HtmlPage page;

	/** The page that the view shows now, for reading what it shows. */
	public HtmlPage getPage() {
		return page;
	}

	@Implementation
	@Override
	protected void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
		interfaces.put(name, object);
	}

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		if (url.startsWith("javascript:")) {
			page.executeJavaScript(url.substring("javascript:".length()));
		} else if (url.startsWith(ASSET)) {
			try (InputStream in = realView.getContext().getAssets().open(url.substring(ASSET.length()))) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				if (client != null) client.close();
				client = new WebClient();
				client.addWebWindowListener(new WebWindowListener() {
					public void webWindowOpened(WebWindowEvent event) {}
					public void webWindowClosed(WebWindowEvent event) {}
					public void webWindowContentChanged(WebWindowEvent event) {
						ScriptableObject window = event.getWebWindow().getScriptableObject();
						for (Map.Entry<String, Object> e : interfaces.entrySet()) {
							window.put(e.getKey(), window, bridge(window, e.getValue()));
						}
					}
				});
				page = (HtmlPage) client.loadWebResponseInto(new StringWebResponse(html, new URL(url)), client.getCurrentWindow());
			} catch (Exception e) {
				throw new IllegalStateException("cannot load " + url, e);
			}
		}
	}

	/** A JS object whose functions call the public methods of target; all their parameters are Strings. */
	private static Scriptable bridge(ScriptableObject window, Object target) {
		NativeObject bridge = new NativeObject();
		bridge.setParentScope(window);
		bridge.setPrototype(ScriptableObject.getObjectPrototype(window));
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (!Modifier.isPublic(m.getModifiers()) || Modifier.isStatic(m.getModifiers())) continue;
			m.setAccessible(true);
			BaseFunction function = new BaseFunction() {
				@Override
				public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
					Object[] strings = new Object[m.getParameterCount()];
					for (int i = 0; i < strings.length && i < args.length; i++) strings[i] = Context.toString(args[i]);
					try {
						Object result = m.invoke(target, strings);
						return m.getReturnType() == void.class ? Undefined.instance : result;
					} catch (InvocationTargetException e) {
						throw new IllegalStateException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			};
			function.setParentScope(window);
			function.setPrototype(ScriptableObject.getFunctionPrototype(window));
			bridge.put(m.getName(), bridge, function);
		}
		return bridge;
	}
}

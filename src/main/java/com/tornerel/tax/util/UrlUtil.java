/*
 * Static helpers in three groups, with no state kept between calls. The first checks device state:
 * display density and the active network. The second walks XML DOM trees.
 * findChildNodesByAttribute collects direct children by name and optional attribute filter, and
 * the other child lookups and text or attribute readers are built on it or on matchesAttribute.
 * The third builds and launches intents: openUri, startIntentSafely and startActivitySafely form a
 * chain that resolves an intent, falls back to an extra or another URI, and finally starts an
 * activity. queryServiceInfo separately binds a service on a worker thread to read advertising
 * data.
 */
package com.tornerel.tax.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.advertising.AdInfoProxy;
import com.tornerel.tax.util.advertising.AdServiceConnection;
import com.tornerel.tax.util.advertising.AdvertisingInfo;
import com.tornerel.tax.util.chrome.TaxChromeClient;
import com.tornerel.tax.util.handler.UrlHandlerType;
import com.tornerel.tax.utils.webview.TaxBrowserActivity;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UrlUtil {

    /**
     * Multiplies by the display density and truncates toward zero, so 10 dp at density 2.75 gives
     * 27.5 and returns 27.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = null;
        try {
            // Any exception or error here, such as a failed cast of the returned service, is
            // printed and leaves networkInfo null.
            networkInfo = ((ConnectivityManager) context.getSystemService(StringCrypto.decrypt(new byte[0], new byte[]{-6, 86}))).getActiveNetworkInfo();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // A null result, meaning no active network or a failed lookup, counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Looks only at direct children, with no attribute filter; returns null when the node or name
     * is null or when nothing matches.
     */
    public static Node findChildNode(Node node, String nodeName) {
        return findFirstChildNode(node, nodeName, null, null);
    }

    /**
     * Returns null for a null node or name, but an empty list when the node simply has no matching
     * children.
     */
    public static List<Node> findChildNodes(Node node, String nodeName) {
        return findChildNodesByAttribute(node, nodeName, null, null);
    }

    public static void setDefaultChromeClient(WebView webView) {
        webView.setWebChromeClient(new TaxChromeClient());
    }

    public static boolean isCustomScheme(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // A string with no scheme makes getScheme return null, so equals throws; the catch
                // below turns that into false.
                return Uri.parse(url).getScheme().equals(StringCrypto.decrypt(new byte[0], new byte[0]));
            }
            return false;
        } catch (Throwable e) {
            LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[0]), Log.getStackTraceString(e));
            return false;
        }
    }

    public static boolean openUrlIfHandled(Context context, String url) {
        boolean handled = false;
        try {
            // If the text parses as a java.net.URL, the result is true on that alone; nothing is
            // launched anywhere in this method.
            new URL(url);
            handled = true;
        } catch (Exception e) {
        }
        if (!handled) {
            try {
                // Only reached for strings java.net.URL rejects; a parse or lookup failure is
                // swallowed and leaves the result false.
                handled = isIntentResolvable(context, new Intent(StringCrypto.decrypt(new byte[0], new byte[0]), Uri.parse(url)));
            } catch (Exception e) {
            }
        }
        return handled;
    }

    public static boolean isWhitelistedHost(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // True only when the host exactly equals one of the two decrypted values; a
                // missing or empty host yields false.
                if (!(uri == null || TextUtils.isEmpty(uri.getHost()))) {
                    if (!TextUtils.equals(StringCrypto.decrypt(new byte[0], new byte[0]), uri.getHost())) {
                        if (!TextUtils.equals(StringCrypto.decrypt(new byte[0], new byte[]{-70, -69}), uri.getHost())) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[]{-32, 39}), Log.getStackTraceString(e));
        }
        return false;
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // These two calls sit outside the try, so anything they throw reaches the caller, while
        // the same checks inside the try are swallowed.
        IntentValidator.validator.validate(context);
        IntentValidator.validator.validate(intent);
        try {
            IntentValidator.validate(context);
            IntentValidator.validate(intent);
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // fails with an AndroidRuntimeException, so the flag is added here.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Any failure, including no matching activity, is swallowed, so callers get no signal
            // that nothing opened.
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    // Binds to the remote service to read the id and its flag; not allowed on the main thread.
    public static AdvertisingInfo queryServiceInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(StringCrypto.decrypt(new byte[0], new byte[]{18, 55}), new Throwable());
        }
        // getPackageInfo throws NameNotFoundException when the package is absent, which aborts the
        // call before any bind is tried.
        context.getPackageManager().getPackageInfo(StringCrypto.decrypt(new byte[0], new byte[]{-109, 112}), 0);
        AdServiceConnection adServiceConnection = new AdServiceConnection();
        Intent intent = new Intent(StringCrypto.decrypt(new byte[0], new byte[0]));
        intent.setPackage(StringCrypto.decrypt(new byte[0], new byte[]{-81, -10}));
        // A failed bind throws before the try block, so the finally that unbinds never runs for
        // it.
        if (!context.bindService(intent, adServiceConnection, Context.BIND_AUTO_CREATE)) {
            throw new IOException(StringCrypto.decrypt(new byte[0], new byte[]{-80, 55}));
        }
        AdvertisingInfo advertisingInfo;
        try {
            AdInfoProxy adInfoProxy = new AdInfoProxy(adServiceConnection.getBinder());
            String advertisingId = adInfoProxy.getAdvertisingId();
            boolean limitTracking = adInfoProxy.isLimitTrackingEnabled(true);
            advertisingInfo = new AdvertisingInfo(advertisingId, limitTracking);
            LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[0]), StringCrypto.decrypt(new byte[0], new byte[]{89, 117}) + advertisingInfo.advertisingId + StringCrypto.decrypt(new byte[0], new byte[0]) + advertisingInfo.limitTracking);
        } catch (Exception e) {
            throw e;
        } finally {
            // Unbinds after both success and failure; any exception from the proxy is rethrown
            // unchanged after this runs.
            context.unbindService(adServiceConnection);
        }
        return advertisingInfo;
    }

    /**
     * Scans only direct children, in document order, and never descends further. A null
     * attributeName or attributeValues turns off the attribute filter.
     */
    public static List<Node> findChildNodesByAttribute(Node node, String nodeName, String attributeName, List<String> attributeValues) {
        if (node == null || nodeName == null) {
            return null;
        }
        List<Node> nodes = new ArrayList<>();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            // Names are compared exactly and case-sensitively against getNodeName.
            if (item.getNodeName().equals(nodeName) && matchesAttribute(item, attributeName, attributeValues)) {
                nodes.add(item);
            }
        }
        return nodes;
    }

    public static Intent buildTweetIntent(Uri uri) throws Exception {
        // URIs that HANDLE_SHARE_TWEET declines are rejected before any query parameter is read.
        if (!UrlHandlerType.HANDLE_SHARE_TWEET.shouldTryHandlingUrl(uri)) {
            throw new Exception(StringCrypto.decrypt(new byte[0], new byte[]{-126, 22}));
        }
        try {
            // Both parameters must be present and non-empty, or an exception is thrown.
            // getQueryParameter throws UnsupportedOperationException on opaque URIs, and the catch
            // below turns that into a plain Exception.
            String queryParameter = uri.getQueryParameter(StringCrypto.decrypt(new byte[0], new byte[]{46, 51}));
            String queryParameter2 = uri.getQueryParameter(StringCrypto.decrypt(new byte[0], new byte[0]));
            if (TextUtils.isEmpty(queryParameter)) {
                throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
            } else if (TextUtils.isEmpty(queryParameter2)) {
                throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
            } else {
                // innerText is formatted from both parameters, then shareText from the first
                // parameter and innerText. The same shareText is stored under two extra keys.
                String innerText = String.format(StringCrypto.decrypt(new byte[0], new byte[]{-99, 89}), queryParameter, queryParameter2);
                String shareText = String.format(StringCrypto.decrypt(new byte[0], new byte[0]), queryParameter, innerText);
                Intent intent = new Intent(StringCrypto.decrypt(new byte[0], new byte[]{74, 116}));
                intent.setType(StringCrypto.decrypt(new byte[0], new byte[]{-96, 19}));
                intent.putExtra(StringCrypto.decrypt(new byte[0], new byte[0]), shareText);
                intent.putExtra(StringCrypto.decrypt(new byte[0], new byte[]{-108, 55}), shareText);
                return intent;
            }
        } catch (UnsupportedOperationException e) {
            LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[0]), StringCrypto.decrypt(new byte[0], new byte[0]) + uri);
            throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
        }
    }

    public static Node findFirstChildNode(Node node, String nodeName, String attributeName, List<String> attributeValues) {
        if (!(node == null || nodeName == null)) {
            // Builds the whole matching list and then takes the element at index 0, which is the
            // first in document order.
            List<Node> nodes = findChildNodesByAttribute(node, nodeName, attributeName, attributeValues);
            if (nodes != null && !nodes.isEmpty()) {
                return nodes.get(0);
            }
        }
        return null;
    }

    public static Intent buildEmptyViewIntent() {
        // Both the action and the data URI come from decrypted constants; no flags, extras or
        // component are set.
        return new Intent(StringCrypto.decrypt(new byte[0], new byte[0]), Uri.parse(StringCrypto.decrypt(new byte[0], new byte[0])));
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        boolean resolvable = false;
        try {
            // Resolvable when at least one activity matches with no query flags. A
            // NullPointerException counts as unresolvable, while other exceptions propagate.
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                resolvable = true;
            }
        } catch (NullPointerException e) {
        }
        return resolvable;
    }

    public static Intent buildNativeBrowserIntent(Uri uri) throws Exception {
        IntentValidator.validate(uri);
        // Three outcomes are possible. The URI can be rejected by the handler type, rejected
        // because its host differs from the decrypted value, or turned into an intent built from a
        // query parameter.
        if (!UrlHandlerType.OPEN_NATIVE_BROWSER.shouldTryHandlingUrl(uri)) {
            throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
        } else if (StringCrypto.decrypt(new byte[0], new byte[0]).equals(uri.getHost())) {
            try {
                String queryParameter = uri.getQueryParameter(StringCrypto.decrypt(new byte[0], new byte[]{43, 71}));
                // Only a missing parameter is rejected; an empty value passes and is parsed as an
                // empty URI.
                if (queryParameter == null) {
                    throw new Exception(StringCrypto.decrypt(new byte[0], new byte[]{-40, -4}));
                }
                return new Intent(StringCrypto.decrypt(new byte[0], new byte[]{-78, 117}), Uri.parse(queryParameter));
            } catch (UnsupportedOperationException e) {
                LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[0]), StringCrypto.decrypt(new byte[0], new byte[0]) + uri);
                throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
            }
        } else {
            throw new Exception(StringCrypto.decrypt(new byte[0], new byte[0]));
        }
    }

    public static void openWithDefaultHandlers(Context context, String url) {
        UrlDispatcher.init();
        // init runs before each dispatch, and EnumSet.copyOf gives this dispatcher its own set
        // rather than the shared defaultActions.
        new UrlDispatcher(EnumSet.copyOf(UrlDispatcher.defaultActions), new UrlCallback()).dispatch(context, url);
    }

    public static Integer getIntAttribute(Node node, String attributeName) {
        if (node != null) {
            try {
                // A missing attribute passes null to parseInt, which throws NumberFormatException
                // and yields null. For example, "12" gives 12 and "1.5" gives null.
                return Integer.parseInt(getAttributeValue(node, attributeName));
            } catch (NumberFormatException e) {
            }
        }
        return null;
    }

    public static void openInBrowserActivity(Context context, Uri uri, String str) throws IntentException {
        IntentValidator.validate(context);
        IntentValidator.validate(uri);
        LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[0]), StringCrypto.decrypt(new byte[0], new byte[]{-41, -1}) + uri);
        Bundle bundle = new Bundle();
        // The URI string is always stored, and the second extra is added only when str is
        // non-empty.
        bundle.putString(StringCrypto.decrypt(new byte[0], new byte[]{-123, -19}), uri.toString());
        if (!TextUtils.isEmpty(str)) {
            bundle.putString(StringCrypto.decrypt(new byte[0], new byte[0]), str);
        }
        // Explicit intent for TaxBrowserActivity, so resolution does not depend on other installed
        // apps.
        Intent intent = new Intent(context, TaxBrowserActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        // Failures of the launch itself are swallowed inside startActivitySafely; only the
        // validation calls above can make this method throw.
        startActivitySafely(context, intent);
    }

    public static boolean matchesAttribute(Node node, String attributeName, List<String> attributeValues) {
        // A null name or value list matches every node. Otherwise the attribute must exist and its
        // value must equal an entry exactly: with values ["a","b"], an attribute "b" matches and
        // an absent attribute does not.
        if (attributeName == null || attributeValues == null) {
            return true;
        }
        NamedNodeMap attributes = node.getAttributes();
        return attributes != null && attributes.getNamedItem(attributeName) != null && attributeValues.contains(attributes.getNamedItem(attributeName).getNodeValue());
    }

    public static boolean handleIntentUrl(Context context, WebView webView, String url) {
        try {
            // URI_INTENT_SCHEME parses intent: style URIs, including their extras.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector, with BROWSABLE added, means the URI cannot
                // pin a specific component; resolution goes by action, data and categories only.
                intent.setComponent(null);
                intent.setSelector(null);
                String fallbackUrl = intent.getStringExtra(StringCrypto.decrypt(new byte[0], new byte[0]));
                // A fallback extra takes priority over resolving when a WebView is given and the
                // value is an http or https URL. The method returns true on either handled path,
                // and false on a parse error or when nothing resolves.
                if (!TextUtils.isEmpty(fallbackUrl) && webView != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                    webView.loadUrl(fallbackUrl);
                    return true;
                } else if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(StringCrypto.decrypt(new byte[0], new byte[]{-122, -94}), StringCrypto.decrypt(new byte[0], new byte[0]) + e);
        }
        return false;
    }

    public static void startIntentSafely(Context context, Intent intent) throws IntentException {
        IntentValidator.validate(context);
        IntentValidator.validate(intent);
        // A resolvable intent is launched directly; only unresolvable ones reach the fallback
        // handling below.
        if (isIntentResolvable(context, intent)) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivitySafely(context, intent);
            return;
        }
        String fallbackUrl = intent.getStringExtra(StringCrypto.decrypt(new byte[0], new byte[]{-83, 1}));
        if (TextUtils.isEmpty(fallbackUrl)) {
            // With no fallback, a matching scheme becomes an IntentException. Otherwise a URI
            // built from a decrypted prefix and the intent's package is opened instead.
            if (StringCrypto.decrypt(new byte[0], new byte[]{-61, -42}).equalsIgnoreCase(intent.getScheme())) {
                throw new IntentException(StringCrypto.decrypt(new byte[0], new byte[0]) + intent.toString());
            }
            IntentValidator.validate(intent);
            openUri(context, Uri.parse(StringCrypto.decrypt(new byte[0], new byte[0]) + intent.getPackage()));
            return;
        }
        Uri fallbackUri = Uri.parse(fallbackUrl);
        String scheme = fallbackUri.getScheme();
        // A fallback with either of the two decrypted schemes opens in the in-app browser
        // activity, and any other scheme goes through openUri.
        if (StringCrypto.decrypt(new byte[0], new byte[]{27, 97}).equalsIgnoreCase(scheme) || StringCrypto.decrypt(new byte[0], new byte[]{-104, 84}).equalsIgnoreCase(scheme)) {
            openInBrowserActivity(context, fallbackUri, null);
        } else {
            openUri(context, fallbackUri);
        }
    }

    public static String getNodeText(Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        // Only the first child's value is used. For <a> x </a> this returns "x", and when the
        // first child is an element, whose value is null, the result is null.
        return node.getFirstChild().getNodeValue().trim();
    }

    public static boolean hasKnownPrefix(String str) {
        // True only for a non-empty string that starts with the decrypted prefix.
        return !TextUtils.isEmpty(str) && str.startsWith(StringCrypto.decrypt(new byte[0], new byte[0]));
    }

    public static String getAttributeValue(Node node, String attributeName) {
        if (node != null) {
            // The node is expected to be an element, because DOM returns a null attribute map for
            // most other node types.
            Node namedItem = node.getAttributes().getNamedItem(attributeName);
            if (namedItem != null) {
                return namedItem.getNodeValue();
            }
        }
        return null;
    }

    public static void openUri(Context context, Uri uri) throws IntentException {
        Intent intent = new Intent(StringCrypto.decrypt(new byte[0], new byte[]{-7, 83}), uri);
        IntentValidator.validate(context);
        IntentValidator.validate(uri);
        // The intent is built before validation but is only handed on when it resolves; otherwise
        // an IntentException carrying the URI is thrown.
        if (isIntentResolvable(context, intent)) {
            // This intent already resolves, so startIntentSafely takes its first branch and
            // launches it, and the chain does not loop back into openUri.
            startIntentSafely(context, intent);
            return;
        }
        throw new IntentException(StringCrypto.decrypt(new byte[0], new byte[]{-111, 88}) + uri + StringCrypto.decrypt(new byte[0], new byte[]{-116, 17}));
    }

    public static String getElementText(Document document, String tagName) {
        if (document != null) {
            // getElementsByTagName searches the whole tree, unlike the direct-child helpers above.
            NodeList elementsByTagName = document.getElementsByTagName(tagName);
            if (elementsByTagName == null) {
                return null;
            }
            for (int i = 0; i < elementsByTagName.getLength(); i++) {
                Node item = elementsByTagName.item(i);
                // matchesAttribute with null arguments is always true, so the first element in
                // document order with non-null first-child text wins. Later elements are tried
                // only when earlier ones yield null.
                if (item != null && matchesAttribute(item, null, null)) {
                    String nodeText = getNodeText(item);
                    if (nodeText != null) {
                        return nodeText;
                    }
                }
            }
        }
        return null;
    }

    public static void openInTaxBrowser(Context context, Uri uri, String str) throws IntentException {
        IntentValidator.validate(context);
        IntentValidator.validate(uri);
        // Unlike openInBrowserActivity, this builds an implicit intent from a decrypted action and
        // the URI. Which activity opens depends on resolution, and no extras are added.
        Intent intent = new Intent(StringCrypto.decrypt(new byte[0], new byte[0]), uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivitySafely(context, intent);
    }
}

/*
 * Holds four untyped fields whose meaning depends on which constructor built the object, and each
 * group of methods casts them to the types that constructor stored. The groups are a named message
 * channel and a Flutter accessibility or process-text binding, WebView host calls resolved through
 * an InstanceManager, two database delete statements, a fragment store, a dependency graph, media
 * and DRM event forwarding through a CompositeSource, and an object allocator for `construct()`. Each
 * method works only on an instance built by the matching constructor. On any other instance, its
 * casts throw ClassCastException.
 */
package webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import collection.LongMap;
import collection.SimpleMap;
import collection.SmallMap;

import dart.DartExecutor;

import database.Database;
import database.SharedStatement;

import display.DisplayListeners;

import drm.DrmEventDispatcher;
import drm.DrmEventListener;

import fragment.Fragment;
import fragment.FragmentManager;
import fragment.FragmentManagerViewModel;
import fragment.FragmentStateManager;

import handlers.IndexedHandler;

import hostapi.ContainerWebView;
import hostapi.DefaultWebView;
import hostapi.DisplayListenerReset;
import hostapi.InstanceManager;
import hostapi.JavaScriptChannel;
import hostapi.ReleasableView;
import hostapi.ResultCallback;
import hostapi.ScrollPosition;

import io.flutter.embedding.engine.FlutterJNI;

import media.ChildSourceId;
import media.CompositeSource;
import media.LoadEventInfo;
import media.MediaEventDispatcher;
import media.MediaEventListener;
import media.MediaLoadData;
import media.MediaPeriodId;

import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.Messenger;
import messaging.MethodCallHandler;
import messaging.MethodChannel;
import messaging.Reply;
import messaging.ReplyWrapper;
import messaging.StandardMessageCodec;
import messaging.StandardMethodCodec;
import messaging.TaskQueue;

import plugin.IndexedCallHandler;

import proxy.WebViewProxy;

import sqlite.Statement;

import support.Pool;

import util.Equality;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class WebViewHost implements MediaEventListener, DrmEventListener, com.google.gson.internal.ObjectConstructor<Object> {
    /**
     * The four fields are shared by every method group. For example, engine is a Messenger, an
     * InstanceManager, a Database, the added-fragment list, an allocator or a ChildSourceId,
     * depending on the constructor.
     */
    public Object engine;
    public Object registry;
    public Object listeners;
    public Object helper;

    // The contents of the fields depend on which kind of store is being built.
    public WebViewHost(int kind) {
        // Kind 4 builds the fragment store: added fragments in engine, state managers keyed by who
        // in registry, and saved bundles in listeners. Kind 6 fills the fields with SmallMap,
        // SparseArray and LongMap. Kind 8 returns with all four fields null. Any other kind gets a
        // Pool, a SimpleMap for the dependency graph, a list and a set.
        if (kind != 4) {
            if (kind != 6) {
                if (kind != 8) {
                    this.engine = new Pool(10, 1);
                    this.registry = new SimpleMap();
                    this.listeners = new ArrayList<>();
                    this.helper = new HashSet<>();
                    return;
                }
                return;
            }
            this.engine = new SmallMap();
            this.registry = new SparseArray<>();
            this.listeners = new LongMap();
            this.helper = new SmallMap();
            return;
        }
        this.engine = new ArrayList<>();
        this.registry = new HashMap<>();
        this.listeners = new HashMap<>();
    }

    /**
     * helper is created first because the nested channel is handed that handler right away. The
     * nested object uses the four-argument constructor: messenger as engine, the channel name as
     * registry, the codec as listeners and a null task queue as helper. So its setMessageHandler
     * takes the branch without a queue. registry here keeps the FlutterJNI used by the semantics
     * dispatch methods.
     */
    public WebViewHost(DartExecutor messenger, FlutterJNI flutterJNI) {
        this.helper = new IndexedHandler(12, this);
        WebViewHost channel = new WebViewHost(messenger, "flutter/accessibility", StandardMessageCodec.INSTANCE, null);
        this.engine = channel;
        channel.setMessageHandler((MessageHandler)helper);
        this.registry = flutterJNI;
    }

    /**
     * helper is an IndexedCallHandler tagged 7 that points back at this object. The MethodChannel
     * on "flutter/processtext" uses the standard method codec and routes its calls to that
     * handler. registry keeps the PackageManager.
     */
    public WebViewHost(DartExecutor messenger, PackageManager packageManager) {
        this.helper = new IndexedCallHandler(7, this);
        this.registry = packageManager;
        MethodChannel channel = new MethodChannel(messenger, "flutter/processtext", StandardMethodCodec.INSTANCE, null);
        this.engine = channel;
        channel.setMethodCallHandler((MethodCallHandler)helper);
    }


    /**
     * In channel form, registry is the channel name, engine is the Messenger and helper is an
     * optional TaskQueue. A non-null handler is wrapped in a CallbackBridge tied to this channel.
     * A null handler passes a null bridge, which clears the registration on either path.
     */
    public final void setMessageHandler(MessageHandler handler) {
        if (this.helper != null) {
            String string = (String)this.registry;
            CallbackBridge bridge = null;
            if (handler != null) {
                bridge = new CallbackBridge(this, handler);
            }
            ((Messenger)this.engine).setMessageHandlerOnQueue(string, bridge, (TaskQueue)this.helper);
        } else {
            String string = (String)this.registry;
            CallbackBridge bridge = null;
            if (handler != null) {
                bridge = new CallbackBridge(this, handler);
            }
            ((Messenger)this.engine).setMessageHandler(string, bridge);
        }
    }

    /**
     * The message is encoded with the codec in listeners before it is sent. A null reply sends no
     * callback. Otherwise the reply is wrapped together with this channel.
     */
    public final void sendMessage(Object message, Reply reply) {
        String channel = (String)registry;
        MessageCodec codec = (MessageCodec)listeners;
        ((Messenger)this.engine).send(channel, codec.encodeMessage(message), reply == null ? null : new ReplyWrapper(this, reply));
    }

    /**
     * Also serves as the channel constructor, with engine as messenger, registry as name,
     * listeners as codec, and helper as task queue or null.
     */
    public WebViewHost(Object engine, Object registry, Object listeners, Object helper) {
        this.engine = engine;
        this.registry = registry;
        this.listeners = listeners;
        this.helper = helper;
    }

    /**
     * This and the next method only forward to the FlutterJNI that the accessibility constructor
     * stored in registry.
     */
    public final void dispatchSemanticsAction(int semanticsId, io.flutter.view.AccessibilityBridge.Action action) {

        FlutterJNI flutterJNI = (FlutterJNI)this.registry;
        flutterJNI.dispatchSemanticsAction(semanticsId, action);
    }

    public final void dispatchSemanticsActionWithArgs(int semanticsId, io.flutter.view.AccessibilityBridge.Action action, Serializable args) {

        FlutterJNI flutterJNI = (FlutterJNI)this.registry;
        flutterJNI.dispatchSemanticsAction(semanticsId, action, args);

    }

    /**
     * The display listeners are snapshotted before and after the view is built, and their
     * difference is the set of listeners the new view registered. For example, before [A] and
     * after [A, B] leave added = [B]. B is then unregistered, and a DisplayListenerReset over
     * added is registered in its place. Passing false wraps the view around listeners, which the
     * three-argument constructor sets to null. The getClass calls throw if registry is null. A
     * null createDefault throws on unboxing.
     */
    public final void createWebView(Long identifier, Boolean
            createDefault) {
        DisplayManager displayManager = (DisplayManager) ((Context) helper).getSystemService(Context.DISPLAY_SERVICE);
        ArrayList before = DisplayListeners.collect(displayManager);
        WebView webView = null;
        if (createDefault) {
            WebViewProxy webViewProxy = (WebViewProxy) this.registry;
            Context context = (Context) this.helper;
            webViewProxy.getClass();
            webView = new DefaultWebView(context);
        } else {
            WebViewProxy webViewProxy = (WebViewProxy) this.registry;
            Context context = (Context) this.helper;
            View view = (View) this.listeners;
            webViewProxy.getClass();
            webView = new ContainerWebView(context, view);
        }
        ArrayList added = DisplayListeners.collect(displayManager);
        added.removeAll(before);
        if (!added.isEmpty()) {
            Iterator<DisplayManager.DisplayListener> iterator = added.iterator();
            while (iterator.hasNext()) {
                DisplayManager.DisplayListener displayListener = iterator.next();
                displayManager.unregisterDisplayListener(displayListener);
                displayManager.registerDisplayListener(new DisplayListenerReset(added, displayManager), null);
            }
        }
        ((InstanceManager) this.engine).addInstance(identifier, webView);
    }

    /**
     * Checks the thread before acquiring the shared statement, then binds parameter 1 as SQL NULL
     * or the given name. The finally block ends the transaction and returns the statement to its
     * pool even when executeUpdate throws. The update is committed only if
     * setTransactionSuccessful was reached.
     */
    public final void deleteByName(String name) {
        Database roomDatabase = (Database)this.engine;
        roomDatabase.checkThread();
        Statement supportSQLiteStatement = ((SharedStatement)this.listeners).acquire();
        if (name == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, name);
        }
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdate();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            ((SharedStatement)this.listeners).release(supportSQLiteStatement);
        }
    }

    /**
     * Same transaction pattern as deleteByName, but it uses the statement in helper (index 1 of
     * the database constructor) and binds nothing.
     */
    public final void deleteAll() {
        Database roomDatabase = (Database)this.engine;
        roomDatabase.checkThread();
        Statement supportSQLiteStatement = ((SharedStatement)this.helper).acquire();
        roomDatabase.beginTransaction();
        try {
            supportSQLiteStatement.executeUpdate();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            ((SharedStatement)this.helper).release(supportSQLiteStatement);
        }
    }

    /**
     * Both ids resolve in the same InstanceManager. The JavaScript side sees the channel object
     * under its channelName.
     */
    public final void addJavaScriptInterface(Long identifier, Long channelId) {
        WebView webView = (WebView)((InstanceManager)this.engine).getInstance(identifier);
        JavaScriptChannel javaObjectHolder = (JavaScriptChannel)((InstanceManager)this.engine).getInstance(channelId);
        webView.addJavascriptInterface(javaObjectHolder, javaObjectHolder.channelName);
    }

    /**
     * The duplicate check runs before taking the lock, and only the add runs under it. The added
     * flag is set after the fragment is in the list. Adding a fragment that is already present
     * throws.
     */
    public final void addFragment(Fragment fragment) {
        if (((ArrayList)this.engine).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (this.engine) {
            ((ArrayList)this.engine).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * Depth-first topological sort over the graph in registry. arrayList collects finished nodes,
     * and hashSet holds the nodes on the current path. For example, with A→[B] and B→[C], visiting
     * A yields [C, B, A]. If C also pointed to A, A would still be on the path, and the visit
     * throws. A node without an entry is a leaf, and an already finished node returns at once.
     */
    public final void visitDependency(Object object, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(object)) {
            return;
        }
        if (hashSet.contains(object)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(object);
        SimpleMap dependencies = (SimpleMap)this.registry;
        ArrayList arrayList2 = (ArrayList)dependencies.getOrDefault(object, null);
        if (arrayList2 != null) {
            int n = 0;
            int n2 = arrayList2.size();
            while (n < n2) {
                Object object2 = arrayList2.get(n);
                this.visitDependency(object2, arrayList, hashSet);
                ++n;
            }
        }
        hashSet.remove(object);
        arrayList.add(object);
    }

    /**
     * This and the next two setters look up the client object first, then the WebView, and install
     * the client on the WebView.
     */
    public final void setWebChromeClient(Long identifier, Long webChromeClientId) {
        WebChromeClient webChromeClient = (WebChromeClient)((InstanceManager)this.engine).getInstance(webChromeClientId);
        ((WebView)((InstanceManager)this.engine).getInstance(identifier)).setWebChromeClient(webChromeClient);
    }

    public final void setWebViewClient(Long identifier, Long webViewClientId) {
        WebViewClient webViewClient = (WebViewClient)((InstanceManager)this.engine).getInstance(webViewClientId);
        ((WebView)((InstanceManager)this.engine).getInstance(identifier)).setWebViewClient(webViewClient);
    }

    public final void setDownloadListener(Long identifier, Long downloadListenerId) {
        DownloadListener downloadListener = (DownloadListener)((InstanceManager)this.engine).getInstance(downloadListenerId);
        ((WebView)((InstanceManager)this.engine).getInstance(identifier)).setDownloadListener(downloadListener);
    }

    /**
     * The script result goes to valueCallback through a ResultCallback tagged 1.
     */
    public final void evaluateJavascript(Long identifier, String script, CallbackBridge valueCallback) {
        WebView instance = (WebView)((InstanceManager)this.engine).getInstance(identifier);
        instance.evaluateJavascript(script, new ResultCallback(valueCallback, 1));
    }

    /**
     * intValue keeps only the low 32 bits. For example, 4294967396L scrolls to 100. scrollBy
     * narrows the same way.
     */
    public final void scrollTo(Long identifier, Long x, Long y) {
        WebView instance = (WebView)((InstanceManager)this.engine).getInstance(identifier);
        instance.scrollTo(x.intValue(), y.intValue());
    }

    public final void scrollBy(Long identifier, Long x, Long y) {
        WebView instance = (WebView)((InstanceManager)this.engine).getInstance(identifier);
        instance.scrollBy(x.intValue(), y.intValue());
    }

    /**
     * Drops every entry whose value is null. These are the slots that removeActiveFragment leaves
     * behind when it nulls a manager in place.
     */
    public final void removeNullEntries() {
        ((HashMap) registry).values().removeAll(Collections.singleton(null));
    }

    /**
     * The interface is removed by channel name, so the channel object must still resolve in the
     * InstanceManager.
     */
    public final void removeJavaScriptInterface(Long webViewId, Long interfaceId) {
        WebView webView = (WebView) ((InstanceManager) this.engine).getInstance(webViewId);
        JavaScriptChannel javaObjectHolder = (JavaScriptChannel) ((InstanceManager) this.engine).getInstance(interfaceId);
        webView.removeJavascriptInterface(javaObjectHolder.channelName);
    }
    /**
     * An id that resolves to nothing is ignored. Otherwise the view is released first, then
     * removed directly from the manager's instances map after checkOpen.
     */
    public final void releaseWebView(Long identifier) {
        WebView webView = (WebView)((InstanceManager)this.engine).getInstance(identifier);
        if (webView != null) {
            ((ReleasableView)webView).release();
            InstanceManager instanceManager = (InstanceManager)this.engine;
            instanceManager.checkOpen();
            instanceManager.instances.remove(identifier);
        }
    }

    /**
     * An empty list returns the shared immutable empty list without locking. Otherwise the method
     * returns a copy taken under the lock, so callers can iterate while fragments are added.
     */
    public final List getAddedFragments() {
        if (((ArrayList)this.engine).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.engine) {
            return new ArrayList((Collection)this.engine);
        }
    }

    /**
     * Translates the child's window index and period id into the composite's terms through helper.
     * A null mapped period returns false, so the caller drops the event. registry and listeners
     * are replaced with new dispatchers only when the mapped window or period differs from theirs.
     * Repeated events for the same period therefore reuse the cached dispatchers.
     */
    public final boolean updateState(int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaEventDispatcher sourceDispatcher;
        MediaPeriodId periodId;
        if (mediaPeriodId != null) {
            periodId = ((CompositeSource)this.helper).mapPeriodId(this.engine, mediaPeriodId);
            if (periodId == null) {
                return false;
            }
        } else {
            periodId = null;
        }
        int n = ((CompositeSource)this.helper).mapWindowIndex(windowIndex, this.engine);
        MediaEventDispatcher currentState = (MediaEventDispatcher)this.registry;
        if (!(currentState.windowIndex == n && Equality.areEqual(currentState.mediaPeriodId, periodId))) {
            sourceDispatcher = ((CompositeSource)this.helper).eventDispatcher;
            this.registry = new MediaEventDispatcher(sourceDispatcher.listeners, n, periodId);
        }
        if (!(((DrmEventDispatcher)this.listeners).windowIndex == n && Equality.areEqual(((DrmEventDispatcher)this.listeners).mediaPeriodId, periodId))) {
            DrmEventDispatcher drmDispatcher = ((CompositeSource)this.helper).drmEventDispatcher;
            this.listeners = new DrmEventDispatcher(drmDispatcher.listeners, n, periodId);
        }
        return true;
    }

    /**
     * Performs no state update and no dispatch.
     */
    @Override
    public final void notifyIdle() {
    }

    /**
     * Every notify method first calls updateState and forwards to the DRM dispatcher only if the
     * mapping succeeded.
     */
    @Override
    public final void notifyStopped(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).stopped();
        }
    }

    @Override
    public final void notifyRetry(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).retried();
        }
    }

    @Override
    public final void notifyDownloadStart(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).downloadStarted();
        }
    }

    @Override
    public final void notifyError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).failed(error);
        }
    }

    @Override
    public final void notifyDownloadEnd(int windowIndex, MediaPeriodId mediaPeriodId) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).downloadEnded();
        }
    }

    @Override
    public final void setLevel(int windowIndex, MediaPeriodId mediaPeriodId, int level) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((DrmEventDispatcher)this.listeners).levelChanged(level);
        }
    }

    /**
     * The record methods also pass the load data through adjustTiming before forwarding to the
     * media dispatcher.
     */
    @Override
    public final void recordUpstreamLoad(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).upstreamLoaded(loadEventInfo, this.adjustTiming(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void recordLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).loadFailed(loadEventInfo, this.adjustTiming(mediaLoadData, mediaPeriodId), error, wasCanceled);
        }
    }

    @Override
    public final void recordLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).loadCompleted(loadEventInfo, this.adjustTiming(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void recordLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).loadStarted(this.adjustTiming(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void recordDownstreamChange(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).downstreamChanged(this.adjustTiming(mediaLoadData, mediaPeriodId));
        }
    }

    @Override
    public final void recordLoadRetry(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (this.updateState(windowIndex, mediaPeriodId)) {
            ((MediaEventDispatcher)this.registry).loadRetried(loadEventInfo, this.adjustTiming(mediaLoadData, mediaPeriodId));
        }
    }

    /**
     * Both times are mapped through helper using the child id in engine. When both mapped values
     * equal the originals, the same object is returned. For example, start 1000 and end 2000
     * mapped to 1500 and 2000 produce a new copy with every other field unchanged.
     */
    public final MediaLoadData adjustTiming(MediaLoadData mediaLoadData, MediaPeriodId mediaPeriodId) {
        long l = ((CompositeSource)this.helper).mapMediaTime(this.engine, mediaLoadData.startTime);
        long l2 = ((CompositeSource)this.helper).mapMediaTime(this.engine, mediaLoadData.endTime);
        if (!(l == mediaLoadData.startTime && l2 == mediaLoadData.endTime)) {
            return new MediaLoadData(mediaLoadData.type, mediaLoadData.trackType, mediaLoadData.format,
                    mediaLoadData.selectionReason, mediaLoadData.selectionData, l, l2);
        }
        return mediaLoadData;
    }

    /**
     * A null bundle removes the key instead of storing null. Either way the previous bundle, or
     * null, is returned.
     */
    public final Bundle storeBundle(String key, Bundle bundle) {
        if (bundle != null) {
            return (Bundle) ((HashMap) listeners).put(key, bundle);
        } else {
            return (Bundle) ((HashMap) listeners).remove(key);
        }
    }

    @Override
    public final Object construct() {
        try {
            return ((com.google.gson.internal.UnsafeAllocator) this.engine).newInstance((Class) this.registry);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + this.listeners
                    + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Walks the active state managers and skips null slots. It matches a fragment's who directly
     * or searches that fragment's child fragment store recursively, and returns the first hit or
     * null.
     */
    public final Fragment findFragment(String who) {
        Iterator iterator = ((HashMap)this.registry).values().iterator();
        while (iterator.hasNext()) {
            FragmentStateManager stateManager = (FragmentStateManager)iterator.next();
            if (stateManager == null) continue;
            Fragment fragment = stateManager.fragment;
            if (who.equals(fragment.who)) {
                return fragment;
            }
            Fragment childMatch = fragment.childFragmentManager.fragmentStore.findFragment(who);
            if (childMatch == null) continue;
            return childMatch;
        }
        return null;
    }

    /**
     * Returns null both for an unknown who and for a slot nulled by removeActiveFragment.
     */
    public final Fragment findActiveFragment(String who) {
        FragmentStateManager stateManager = (FragmentStateManager)((HashMap)this.registry).get(who);
        return stateManager != null ? stateManager.fragment : null;
    }

    /**
     * Leaves out null slots. getFragments keeps them as null entries, so its size always equals
     * the map size.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>)((HashMap)this.registry).values()) {
            if (stateManager == null) continue;
            arrayList.add(stateManager);
        }
        return arrayList;
    }

    public final ArrayList getFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>)((HashMap)this.registry).values()) {
            arrayList.add(stateManager != null ? stateManager.fragment : null);
        }
        return arrayList;
    }

    /**
     * An existing non-null manager for the same who is kept, and the new one is ignored. A nulled
     * slot is overwritten. Logs only when verbose logging is enabled.
     */
    public final void addActiveFragment(FragmentStateManager fragmentStateManager) {
        Fragment fragment = fragmentStateManager.fragment;
        String who = fragment.who;
        if (((HashMap)this.registry).get(who) != null) {
            return;
        }
        ((HashMap)this.registry).put(fragment.who, fragmentStateManager);
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * A retained fragment leaves the view model before the identity check, even if a different
     * manager is active. The slot is nulled only when it holds this exact manager, and the key
     * stays in the map.
     */
    public final void removeActiveFragment(FragmentStateManager fragmentStateManager) {
        Fragment fragment = fragmentStateManager.fragment;
        if (fragment.retainInstance) {
            ((FragmentManagerViewModel)helper).removeRetainedFragment(fragment);
        }
        String who = fragment.who;
        if (((HashMap)this.registry).get(who) != fragmentStateManager) {
            return;
        }
        FragmentStateManager removed = (FragmentStateManager)((HashMap)this.registry).put(fragment.who, null);
        if (removed == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * Picks the first allocator strategy whose reflective lookup succeeds. The order is
     * allocateInstance on sun.misc.Unsafe, then ObjectStreamClass.newInstance with the constructor
     * id of Object, then ObjectInputStream.newInstance, and finally UnavailableAllocator. Each fallback is reached
     * only through an exception in the step before it.
     */
    public WebViewHost(ConstructorSource constructorSource, Class type, Type genericType) {
        this.helper = constructorSource;
        this.registry = type;
        this.listeners = genericType;
        com.google.gson.internal.UnsafeAllocator allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new com.google.gson.internal.UnsafeInstanceAllocator(method, unsafe);
        } catch (Exception e) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                int intValue = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class
                        .getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                allocator = new com.google.gson.internal.ObjectStreamClassAllocator(intValue, newInstanceMethod);
            } catch (Exception e1) {
                try {
                    Method declaredMethod = ObjectInputStream.class
                            .getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod.setAccessible(true);
                    allocator = new com.google.gson.internal.ObjectInputStreamAllocator(declaredMethod);
                } catch (Exception e2) {
                    allocator = new com.google.gson.internal.UnavailableAllocator();
                }
            }
        }
        this.engine = allocator;
    }

   /**
    * The dispatchers start with window 0 and a null period. updateState replaces them when an
    * event maps to a different window or period. engine holds the child id used for every mapping.
    */
   public WebViewHost(CompositeSource source, ChildSourceId id) {
        this.helper = source;
        registry = source.createEventDispatcher(null);
        listeners = new DrmEventDispatcher(source.drmEventDispatcher.listeners, 0, null);
        this.engine = id;
    }

    /**
     * listeners is null here, so createWebView with false passes a null container view.
     */
    public WebViewHost(InstanceManager instanceManager, WebViewProxy webViewProxy, Context context) {
        this.engine = instanceManager;
        this.registry = webViewProxy;
        this.helper = context;
        this.listeners = null;
    }

    /**
     * requireNonNull throws NullPointerException if the id resolves to null. The int scroll
     * offsets are widened to long.
     */
    public final ScrollPosition getScrollPosition(Long webViewId) {
        View webView = (WebView)((InstanceManager) engine).getInstance(webViewId);
        Objects.requireNonNull(webView);
        Long scrollX = (long) webView.getScrollX();
        Long scrollY = (long) webView.getScrollY();
        ScrollPosition position = new ScrollPosition();

        if (scrollX == null) {
            throw new IllegalStateException("Nonnull field \"x\" is null.");
        }
        position.x = scrollX;

        if (scrollY == null) {
            throw new IllegalStateException("Nonnull field \"y\" is null.");
        }
        position.y = scrollY;

        return position;
    }

    /**
     * The EntityAdapter tagged 4 goes in registry. Statement 0 in listeners serves deleteByName,
     * and statement 1 in helper serves deleteAll.
     */
    public WebViewHost(Database database) {
        this.engine = database;
        this.registry = new EntityAdapter(this, database, 4);
        this.listeners = new DatabaseStatement(database, 0);
        this.helper =  new DatabaseStatement(database, 1);
    }
}

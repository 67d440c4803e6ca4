package webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import dart.DartExecutor;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge.Action;
import messaging.StandardMessageCodec;
import messaging.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageChannelTest {
    private final DartExecutor executor = new DartExecutor();
    private final List<Object> received = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();

    /**
     * Two objects made here with the same name reach the same handler slot in the executor.
     */
    private WebViewHost channel(String name, TaskQueue queue) {
        return new WebViewHost(executor, name, StandardMessageCodec.INSTANCE, queue);
    }

    @Test
    public void handlerAnswersWhatAnotherChannelObjectSends() {
        channel("test", null).setMessageHandler((message, reply) -> {
            received.add(message);
            reply.reply("pong " + message);
        });
        WebViewHost sender = channel("test", null);
        sender.sendMessage("ping", answers::add);
        // A null callback still delivers the message; the executor swaps in a reply that drops the
        // answer.
        sender.sendMessage("quiet", null);
        assertEquals(List.of("ping", "quiet"), received);
        assertEquals(List.of("pong ping"), answers);

        // Clearing the handler through a third object empties the shared slot, so the next send
        // never reaches the handler.
        channel("test", null).setMessageHandler(null);
        sender.sendMessage("ping", answers::add);
        assertEquals(2, received.size());
        // With no handler, the executor answers null at once, and that null is recorded.
        assertEquals(Arrays.asList("pong ping", null), answers);
    }

    @Test
    public void handlerOnTaskQueueRunsWhenTheQueueDoes() {
        List<Runnable> tasks = new ArrayList<>();
        // The queue only collects tasks, so the handler waits until the test runs them.
        channel("queued", tasks::add).setMessageHandler((message, reply) -> reply.reply(message));
        channel("queued", null).sendMessage(Map.of("n", 7L), answers::add);
        // Nothing has answered yet, because the handler is still queued.
        assertTrue(answers.isEmpty());
        tasks.forEach(Runnable::run);
        assertEquals(List.of(Map.of("n", 7L)), answers);
    }

    @Test
    public void codecKeepsEachTypeAndRefusesOthers() {
        StandardMessageCodec codec = StandardMessageCodec.INSTANCE;
        Object value = Arrays.asList(null, true, false, 1, 1L << 40, -2.5, "ü", "x".repeat(300),
                Map.of("list", List.of(1.0)));
        // A round trip keeps each value and its type, including a long too big for an int, a
        // non-ASCII string, a 300-character string and a nested map.
        assertEquals(value, codec.decodeMessage(codec.encodeMessage(value)));
        ByteBuffer bytes = codec.encodeMessage(Arrays.asList(1, "a", 1.0));
        // The exact bytes for a small list pin the wire format.
        assertEquals(ByteBuffer.wrap(new byte[] {12, 3, 3, 1, 0, 0, 0, 7, 1, 'a', 6, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, (byte) 0xf0, 0x3f}), bytes);
        // A plain Object has no encoding, so it is refused.
        assertThrows(IllegalArgumentException.class, () -> codec.encodeMessage(new Object()));
    }

    @Test
    public void accessibilityChannelTakesMessagesAndDispatchesActions() {
        FlutterJNI flutterJNI = new FlutterJNI();
        // Building this form is enough: it sets up a handler on flutter/accessibility that logs
        // each message and replies null.
        WebViewHost accessibility = new WebViewHost(executor, flutterJNI);
        channel("flutter/accessibility", null).sendMessage(Map.of("type", "announce"), answers::add);
        assertEquals(Collections.singletonList(null), answers);
        assertTrue(ShadowLog.getLogsForTag("AccessibilityChannel").get(0).msg.contains("announce"));

        // Each action reaches the engine interface unchanged, and args appear only in the second
        // form.
        accessibility.dispatchSemanticsAction(3, Action.TAP);
        accessibility.dispatchSemanticsActionWithArgs(4, Action.SCROLL_LEFT, "args");
        assertEquals(List.of(Arrays.asList(3, Action.TAP), Arrays.asList(4, Action.SCROLL_LEFT, "args")),
                flutterJNI.dispatchedActions);
    }

    @Test
    public void processTextChannelListsTextActions() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example";
        info.activityInfo.name = "com.example.Translate";
        info.nonLocalizedLabel = "Translate";
        // Robolectric's package manager now reports one activity for plain-text PROCESS_TEXT
        // intents.
        shadowOf(packageManager).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), info);
        // Only built, never used directly: its handler on flutter/processtext is what call
        // reaches.
        new WebViewHost(executor, packageManager);

        ByteBuffer answer = call("ProcessText.queryTextActions");
        // The first byte is read off and checked as 0; the rest decodes as a map from activity
        // name to label.
        assertEquals(0, answer.get());
        assertEquals(Map.of("com.example.Translate", "Translate"),
                StandardMessageCodec.INSTANCE.decodeMessage(answer.slice()));
        // An unknown method gets no reply bytes, so call returns null.
        assertNull(call("ProcessText.unknown"));
    }

    /**
     * A call is its method name followed by its arguments, here null.
     */
    private ByteBuffer call(String method) {
        ByteBuffer name = StandardMessageCodec.INSTANCE.encodeMessage(method);
        // One spare byte carries the null arguments; flip resets the position so the receiver
        // reads from the start.
        ByteBuffer call = ByteBuffer.allocate(name.remaining() + 1).put(name).put((byte) 0).flip();
        ByteBuffer[] answer = new ByteBuffer[1];
        // answer is read right after send, so the reply must arrive before send returns; an array
        // holds it because a lambda can only capture effectively final variables.
        executor.send("flutter/processtext", call, reply -> answer[0] = reply);
        return answer[0];
    }
}

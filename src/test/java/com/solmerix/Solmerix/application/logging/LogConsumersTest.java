/*
 * Tests SSLogger with two consumers registered: the Android log and Sentry. Sentry is initialized
 * before each test with a hook that records events into sentEvents, and it is closed after each
 * test. ShadowLog captures what reaches logcat. Warnings and errors must reach both consumers with
 * their level, category, extras and grouping. Info and debug must reach neither consumer, yet
 * still stay in the logger's buffer.
 */
package com.solmerix.Solmerix.application.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.solmerix.skillsharecore.Level;
import com.solmerix.skillsharecore.logging.SSLog;
import com.solmerix.skillsharecore.logging.SSLogger;
import com.solmerix.skillsharecore.utils.rx.Rx2;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * SSLogger hands each log to its consumers: logcat gets warnings and errors, Sentry gets an event
 * for warnings and errors only.
 */
@RunWith(RobolectricTestRunner.class)
public class LogConsumersTest {

    private final List<SentryEvent> sentEvents = new ArrayList<>();
    /**
     * The trampoline scheduler runs the logger's work on the calling thread, so the assertions see
     * the consumers' output as soon as log returns.
     */
    private final SSLogger logger = new SSLogger(new Rx2.TrampolineSchedulerProvider());

    @Before
    public void setUp() {
        // A DSN enables Sentry; beforeSend keeps each event and drops it before any transport.
        Sentry.init(options -> {
            options.setDsn("https://key@sentry.invalid/1");
            options.setBeforeSend((event, hint) -> {
                sentEvents.add(event);
                return null;
            });
        });
        logger.addConsumer(AndroidLogConsumer.INSTANCE);
        logger.addConsumer(new SentryLogConsumer());
        // Cleared after setup, so only lines written by each test are counted.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        Sentry.close();
    }

    /**
     * Keeps only lines whose tag starts with the consumer's prefix, so logs from Robolectric or
     * other libraries don't change the counts.
     */
    private List<ShadowLog.LogItem> consumerLogs() {
        return ShadowLog.getLogs().stream()
                .filter(item -> item.tag.startsWith(" SSLog |"))
                .collect(Collectors.toList());
    }

    @Test
    public void warningGoesToLogcatAndSentry() {
        logger.log(new SSLog("slow response", "API", Level.WARN,
                Collections.singletonMap("ms", 900), null));

        List<ShadowLog.LogItem> lines = consumerLogs();
        assertEquals(1, lines.size());
        assertEquals(Log.WARN, lines.get(0).type);
        assertEquals(" SSLog | API |", lines.get(0).tag);
        // The extras map is appended to the message as JSON: a map holding ms set to 900 gives the
        // message followed by {"ms":900}.
        assertEquals("slow response {\"ms\":900}", lines.get(0).msg);

        assertEquals(1, sentEvents.size());
        SentryEvent event = sentEvents.get(0);
        assertEquals(SentryLevel.WARNING, event.getLevel());
        assertEquals("slow response", event.getMessage().getMessage());
        // The category and each extra are stored as event extras, and the number keeps its type.
        assertEquals("API", event.getExtra("category"));
        assertEquals(900, event.getExtra("ms"));
        // The fingerprint is the message followed by the category, so events with the same pair
        // group together.
        assertEquals(Arrays.asList("slow response", "API"), event.getFingerprints());
    }

    @Test
    public void errorWithThrowableKeepsDefaultGrouping() {
        IllegalStateException failure = new IllegalStateException("boom");
        logger.log(new SSLog("sync failed", "Downloads", Level.ERROR,
                Collections.emptyMap(), failure));

        assertEquals(Log.ERROR, consumerLogs().get(0).type);
        assertEquals(1, sentEvents.size());
        SentryEvent event = sentEvents.get(0);
        assertEquals(SentryLevel.ERROR, event.getLevel());
        assertSame(failure, event.getThrowable());
        // With a throwable attached, no fingerprint is set, so Sentry's default grouping applies.
        assertTrue(event.getFingerprints() == null || event.getFingerprints().isEmpty());
    }

    @Test
    public void infoAndDebugReachNeitherLogcatNorSentry() {
        logger.log(new SSLog("opened home", "HomeTab", Level.INFO, Collections.emptyMap(), null));
        logger.log(new SSLog("row bound", "HomeTab", Level.DEBUG, Collections.emptyMap(), null));

        assertTrue(consumerLogs().isEmpty());
        assertTrue(sentEvents.isEmpty());
        // Levels the consumers skip still enter the logger's buffer, so both logs count.
        assertEquals(2, logger.getBuffer().size());
    }
}

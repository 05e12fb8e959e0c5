/*
 * Robolectric tests for ReportContent against the local backend's store of reports. One test signs
 * in, reports a discussion, checks that the backend stored it with its type, then keeps reporting
 * until canReport turns false after the tenth report. The other reports while signed out and
 * expects an error naming sign-in and no new stored report. Each test starts signed out and signs
 * out afterwards, so a session never carries over.
 */
package com.solmerix.Solmerix.core_library.usecase.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.reporting.ReportableType;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reporting (flagging) content through the app's ReportContent over the local backend's flagContent. */
@RunWith(RobolectricTestRunner.class)
public class ReportContentTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        TestBackend.signedOut();
    }

    /**
     * Runs after each test, so a test that signed in leaves no session behind.
     */
    @After
    public void tearDown() {
        Solmerix.getSessionManager().signOut();
    }

    /**
     * Counts the backend's stored reports for one content id.
     */
    private long reportsOf(String contentId) {
        return backend.store().reports.stream().filter(r -> r.contentId.equals(contentId)).count();
    }

    @Test
    public void aReportedDiscussionIsFlaggedOnTheServerAndTheTenthReportEndsTheDay() {
        SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0).blockingAwait();
        ReportContent reportContent = new ReportContent();

        // The first report resolves to true and leaves exactly one stored report for id 4001.
        assertEquals(true, reportContent.submitReport("102", "4001", "101", ReportableType.DISCUSSION).blockingGet());
        assertEquals(1, reportsOf("4001"));
        assertEquals("DISCUSSION", backend.store().reports.stream()
                .filter(r -> r.contentId.equals("4001")).findFirst().get().contentType);

        // i runs from 1 to 9, adding nine reports to the first for ten in all; canReport must hold
        // before each one and be false after the tenth.
        for (int i = 1; i < 10; i++) {
            assertTrue(reportContent.canReport());
            reportContent.submitReport("201", "3002", "101", ReportableType.PROJECT).blockingGet();
        }
        assertFalse(reportContent.canReport());
    }

    @Test
    public void aReportWhileSignedOutIsRefusedAndNotStored() {
        // The backend's store is shared across tests, so the count is compared with its value
        // before this test rather than with zero.
        long before = reportsOf("4002");

        io.reactivex.observers.TestObserver<?> report =
                new ReportContent().submitReport("101", "4002", "0", ReportableType.DISCUSSION).test();
        // Blocks until the single ends with a value or an error.
        report.awaitTerminalEvent();

        // The failure must be an error whose message mentions being signed in.
        report.assertError(e -> e.getMessage().contains("signed in"));
        assertEquals(before, reportsOf("4002"));
    }
}

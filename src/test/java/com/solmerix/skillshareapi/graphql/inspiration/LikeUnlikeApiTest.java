/*
 * Runs the like and unlike GraphQL mutations through LikeUnlikeApi against the shared local
 * backend. The tests count vote rows in the backend's store to see their effect. setUp ensures a
 * signed-out start, and tearDown signs out.
 */
package com.solmerix.skillshareapi.graphql.inspiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Liking and unliking a project through the GraphQL like/unlike mutations of the local backend. */
@RunWith(RobolectricTestRunner.class)
public class LikeUnlikeApiTest {

    /**
     * Shared across the class; its vote store keeps changes from earlier tests, so the assertions
     * compare counts, not absolute totals.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        // Every test starts signed out.
        TestBackend.signedOut();
    }

    @After
    public void tearDown() {
        Solmerix.getSessionManager().signOut();
    }

    private long votesOf(int userId, int projectId) {
        // Counts the vote rows of one user on one project; a like adds a row and an unlike removes
        // it.
        return backend.store().votes.stream().filter(v -> v.userId == userId && v.voteableId == projectId).count();
    }

    @Test
    public void likingAProjectAddsTheMembersVoteAndUnlikingRemovesIt() {
        // Signs in as user 101, the id that votesOf checks below.
        SolmerixSdk.Session.signInWithEmail("member@solmerix.test", "member-pass-1", 0).blockingAwait();
        LikeUnlikeApi api = new LikeUnlikeApi();

        LikeUnlikeDatasource.LikeUnlikeResponse liked = api.like("3002").blockingGet();
        assertTrue(liked instanceof LikeUnlikeDatasource.LikeUnlikeResponse.Success);
        assertEquals(1, votesOf(101, 3002));
        // The count after liking is the base for the unlike check: the count must drop by exactly
        // one.
        int count = ((LikeUnlikeDatasource.LikeUnlikeResponse.Success) liked).getLikesCount();

        LikeUnlikeDatasource.LikeUnlikeResponse unliked = api.unlike("3002").blockingGet();
        assertEquals(count - 1, ((LikeUnlikeDatasource.LikeUnlikeResponse.Success) unliked).getLikesCount());
        assertEquals(0, votesOf(101, 3002));
    }

    @Test
    public void aLikeWhileSignedOutComesBackAsAnErrorAndAddsNoVote() {
        // Counts all votes before the call, so a signed-out like must leave the total unchanged.
        long before = backend.store().votes.size();

        assertTrue(new LikeUnlikeApi().like("3003").blockingGet() instanceof LikeUnlikeDatasource.LikeUnlikeResponse.Error);
        assertEquals(before, backend.store().votes.size());
    }
}

/*
 * Checks how ApiConfig chooses its backend addresses. Each test re-initializes ApiConfig, then
 * sets or picks an endpoint and reads the resulting environment. The tests cover the production
 * default, the addresses derived from a local base URL, a separate Auth0 domain, persistence
 * across a fresh initialize, and the refusal of a malformed URL.
 */
package com.solmerix.skillshareapi.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Which addresses the app uses: the endpoint setting picks the environment, and the local one is
 * derived from the one base URL that ApiConfig.setLocalEndpoint stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiConfigEnvironmentTest {

    @Before
    public void setUp() {
        // Runs before every test; with no local endpoint stored, the environment stays production.
        ApiConfig.initialize(RuntimeEnvironment.getApplication(), "SolmerixTest/1.0");
    }

    @Test
    public void productionIsTheDefault() {
        ApiConfig.Environment env = ApiConfig.currentEnvironment();

        assertEquals(ApiConfig.BackendEnvironmentType.PROD, env.getType());
        // Production's base URL is the first entry of the legacy ApiConfig's ENDPOINTS.
        assertEquals(com.solmerix.skillshareapi.ApiConfig.ENDPOINTS[0], env.getBaseUrl());
        assertNull(ApiConfig.localEndpoint());
    }

    @Test
    public void everyAddressOfTheLocalEnvironmentComesFromItsBaseUrl() {
        ApiConfig.setLocalEndpoint("http://127.0.0.1:5123");

        ApiConfig.Environment env = ApiConfig.currentEnvironment();
        assertEquals(ApiConfig.BackendEnvironmentType.LOCAL, env.getType());
        assertEquals("http://127.0.0.1:5123/", ApiConfig.getBaseUrl());
        assertEquals("http://127.0.0.1:5123/api/graphql", env.getGraphqlUrl());
        assertEquals("http://127.0.0.1:5123/", env.getWebBaseUrl());
        // With no domain given, the Auth0 domain is host:port plus "/auth0/" and has no scheme.
        assertEquals("127.0.0.1:5123/auth0/", env.getAuth0Domain());
        // The websocket address swaps http for ws and appends "rewards".
        assertEquals("ws://127.0.0.1:5123/rewards", env.getRewardsWebsocketUrl());
        assertEquals(ApiConfig.LOCAL_ENDPOINT_INDEX, ApiConfig.getSelectedEndpointIndex());
        // The legacy client's base URL follows the same setting.
        assertEquals("http://127.0.0.1:5123/", com.solmerix.skillshareapi.ApiConfig.INSTANCE.getBaseUrl());
    }

    @Test
    public void aSeparateAuth0DomainCanBeGiven() {
        ApiConfig.setLocalEndpoint("http://127.0.0.1:5123/", "127.0.0.1:5443/auth0/");

        assertEquals("127.0.0.1:5443/auth0/", ApiConfig.currentEnvironment().getAuth0Domain());
        // The Auth0 account turns the schemeless domain into an https URL.
        assertEquals("https://127.0.0.1:5443/auth0/", ApiConfig.auth0Account().getDomainUrl());
    }

    @Test
    public void theLocalSettingSurvivesARestartAndOtherEndpointsCanBePickedAgain() {
        ApiConfig.setLocalEndpoint("http://127.0.0.1:5123/");
        // A second initialize stands for an app restart; the local base URL is read back from what
        // setLocalEndpoint stored.
        ApiConfig.initialize(RuntimeEnvironment.getApplication(), "SolmerixTest/1.0");
        assertEquals("http://127.0.0.1:5123/", ApiConfig.getBaseUrl());

        // Picking index 1 switches the environment to DEV, but the local URL stays stored and
        // "local" stays among the labels.
        ApiConfig.setSelectedEndpointIndex(1);

        assertEquals(ApiConfig.BackendEnvironmentType.DEV, ApiConfig.currentEnvironment().getType());
        assertEquals("http://127.0.0.1:5123/", ApiConfig.localEndpoint());
        assertTrue(ApiConfig.endpointLabels().contains("local"));
    }

    @Test
    public void aMalformedBaseUrlIsRefusedAndNothingIsStored() {
        try {
            // A malformed URL throws IllegalArgumentException, and the checks below confirm that
            // nothing was stored.
            ApiConfig.setLocalEndpoint("not a url");
            fail("accepted a malformed URL");
        } catch (IllegalArgumentException expected) {
            // refused
        }
        assertNull(ApiConfig.localEndpoint());
        assertEquals(ApiConfig.BackendEnvironmentType.PROD, ApiConfig.currentEnvironment().getType());
    }
}

/*
 * Checks Event's single-use rule: the first getContentIfNotHandled returns the content and marks
 * it handled, later calls return null, and peekContent still returns it.
 */
package com.solmerix.Solmerix.client.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solmerix.Solmerix.client.common.view.helper.Event;

import org.junit.Test;

public class EventTest {

    @Test
    public void contentIsHandedOutOnceButCanStillBePeeked() {
        Event<String> event = new Event<>("navigate");

        assertEquals("navigate", event.getContentIfNotHandled());
        assertNull(event.getContentIfNotHandled());
        assertTrue(event.getHasBeenHandled());
        assertEquals("navigate", event.peekContent());
    }
}

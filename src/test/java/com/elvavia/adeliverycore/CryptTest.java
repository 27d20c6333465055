/*
 * Checks that text stored by Crypt.encrypt under a PIN and salt comes back from Crypt.decrypt with
 * the same PIN, and that another PIN with the same salt gives null.
 */
package com.elvavia.adeliverycore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptTest {
    @Test
    public void textKeptUnderAPinComesBackOnlyWithThatPin() {
        Crypt.encrypt("1234", "salt", "secret text");
        assertEquals("secret text", Crypt.decrypt("1234", "salt"));
        assertNull(Crypt.decrypt("4321", "salt"));
    }
}

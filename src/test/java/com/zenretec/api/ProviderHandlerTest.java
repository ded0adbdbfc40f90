/*
 * Initialises ProviderHandler with the application and checks that getProvider looks providers up
 * by the exact interface requested. Greeter returns the registered instance, while the LoudGreeter
 * and Unprovided lookups return null.
 */
package com.zenretec.api;

import com.zenretec.api.interfaces.IProvider;
import com.zenretec.api.providers.TestProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ProviderHandlerTest {

    @Test
    public void scannedProvidersAreFoundByTheirInterfaces() {
        // Lookups come after initialisation with the application, which fills the registry.
        ProviderHandler.initProviders(RuntimeEnvironment.getApplication());
        TestProviders.Greeter greeter = ProviderHandler.getProvider(TestProviders.Greeter.class);
        assertSame(TestProviders.GREETER, greeter);
        // A provider of the parent interface is no LoudGreeter, so a request for one finds nothing.
        assertNull(ProviderHandler.getProvider(TestProviders.LoudGreeter.class));
        assertNull(ProviderHandler.getProvider(TestProviders.Unprovided.class));
    }
}

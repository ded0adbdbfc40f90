/*
 * Supplies a provider table for tests: init puts the single anonymous Greeter instance into the
 * list that getProviders returns, so a Greeter can be found while LoudGreeter and Unprovided have
 * no entry.
 */
package com.zenretec.api.providers;

import com.zenretec.api.interfaces.IGenProvider;
import com.zenretec.api.interfaces.IProvider;

import java.util.ArrayList;

/** A provider table in the scanned package, as the @Provider processor would generate one. */
public class TestProviders implements IGenProvider {
    public interface Greeter extends IProvider {
    }

    public interface LoudGreeter extends Greeter {
    }

    public interface Unprovided extends IProvider {
    }

    public static final Greeter GREETER = new Greeter() {
    };

    /**
     * Filled only by init, so each extra init call adds GREETER again. getProviders hands out this
     * same list.
     */
    private final ArrayList<IProvider> providers = new ArrayList<>();

    @Override
    public void init() {
        providers.add(GREETER);
    }

    @Override
    public ArrayList<IProvider> getProviders() {
        return providers;
    }
}

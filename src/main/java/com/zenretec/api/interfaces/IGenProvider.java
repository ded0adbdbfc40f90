/*
 * ProviderHandler calls init, then adds everything getProviders returns to its list.
 */
package com.zenretec.api.interfaces;

import java.util.ArrayList;

public interface IGenProvider {
    void init();
    ArrayList<IProvider> getProviders();
}

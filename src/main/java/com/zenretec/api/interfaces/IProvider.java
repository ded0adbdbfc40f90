/*
 * Methodless marker type that ProviderHandler stores and looks up by interface.
 */
package com.zenretec.api.interfaces;

public interface IProvider {
}

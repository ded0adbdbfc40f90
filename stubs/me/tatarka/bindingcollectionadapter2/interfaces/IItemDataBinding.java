// Stand-in for IItemDataBinding from the fork of bindingcollectionadapter2 the app was built
// against; the published 2.2.0 (on Maven Central, used here) lacks it. The app only names the type
// (always passing null), so it declares no members.
package me.tatarka.bindingcollectionadapter2.interfaces;

public interface IItemDataBinding<T> {
}

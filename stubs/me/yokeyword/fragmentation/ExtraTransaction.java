// Stand-in for Fragmentation's ExtraTransaction (me.yokeyword:fragmentation). The library is not
// served by Maven Central; the app only passes this type through, so it has no members of its own.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentActivity;

public class ExtraTransaction {

    final FragmentActivity activity;

    ExtraTransaction(FragmentActivity activity) {
        this.activity = activity;
    }
}

// Stand-in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation). The library is not
// served by Maven Central, so only the visibility callbacks this app uses are declared here.
// Implementations must be android.support.v4.app.Fragment subclasses.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface ISupportFragment {

    /**
     * Called once, the first time the fragment becomes visible to the user.
     */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();
}

/*
 * Source-retained annotation whose int constants name the four view states, from 0 to 3, that
 * StateModel.setState switches on. Marking an int parameter with @State documents that it should
 * be one of these constants.
 */
package cn.welbenix.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface State {
    int CONTENT = 0;
    int LOADING = 1;
    int EMPTY = 2;
    int ERROR = 3;
}

/*
 * Stand-in for the Sensors Analytics SDK's @SensorsDataInstrumented marker, which the Sensors
 * Gradle plugin puts on methods it has instrumented; the SDK is not served by any public Maven
 * repository. It carries no behaviour.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}

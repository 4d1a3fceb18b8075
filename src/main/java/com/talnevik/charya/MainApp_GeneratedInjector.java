/*
 * Declares the call through which MainApp receives its injected fields.
 */
package com.talnevik.charya;

public interface MainApp_GeneratedInjector {
    void injectMainApp(MainApp mainApp);
}

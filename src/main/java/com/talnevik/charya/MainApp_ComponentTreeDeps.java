/*
 * Empty marker class that carries no members or behavior.
 */
package com.talnevik.charya;

public final class MainApp_ComponentTreeDeps {
}

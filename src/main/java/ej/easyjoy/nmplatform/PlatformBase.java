/*
 * An empty abstract class that declares no members or behaviour.
 */
package ej.easyjoy.nmplatform;

public abstract class PlatformBase {}

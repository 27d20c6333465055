// Stand-in for the Fabric SDK's kit type (the crash reporter is one).
package io.fabric.sdk.android;

public abstract class Kit {
}

// Stand-in for the Egret native runtime's player interface (org.egret.runtime.launcherInterface),
// with only the member the app uses: the callback type of the interfaces the game page calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A native function the game page calls by name with one string message. */
    interface INativeInterface {
        void callback(String message);
    }
}

/*
 * Drives ResultResolver.resolve with a stub that returns fixed local and remote versions and
 * records which lookups were made. For each mode it checks which side is chosen: 1 for remote, -1
 * for local, 0 for neither. Each call also checks that the result reports only the versions that
 * were actually looked up. Through the stub's recorded flag, it also checks what installed value
 * the remote lookup was given.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import module.SelectionResult;
import module.VersionProvider;

import org.junit.Test;

public class ResultResolverTest {

    /** Hands out fixed versions and records what the resolver asked. */
    private static final class Versions implements VersionProvider {
        final int local, remote;
        int localAsked;
        Boolean installed; // the flag of the last remote lookup, null if none

        Versions(int local, int remote) {
            this.local = local;
            this.remote = remote;
        }

        @Override
        public int getLocalVersion(Context context, String api) {
            localAsked++;
            return local;
        }

        @Override
        public int getRemoteVersion(Context context, String api, boolean installed) {
            this.installed = installed;
            return remote;
        }
    }

    /**
     * Holds the stub of the latest select call, so a test can check afterwards what that call
     * asked for.
     */
    private static Versions v;

    /**
     * Builds a fresh stub, resolves the name "api" with a null context, checks the reported
     * versions and returns the choice.
     */
    private static int select(int mode, int local, int remote) {
        v = new Versions(local, remote);
        SelectionResult r = new ResultResolver(mode).resolve(null, "api", v);
        // the result holds each version that was looked up, 0 for one that was not
        assertEquals(v.localAsked > 0 ? local : 0, r.localVersion);
        // installed stays null only when no remote lookup happened, so it doubles as the "remote
        // was asked" flag.
        assertEquals(v.installed != null ? remote : 0, r.remoteVersion);
        return r.selection;
    }

    @Test
    public void remoteWinsTieInModeZeroAndUnknownModes() {
        // Equal versions, 3 and 3, choose remote. Local 5 over remote 4 chooses local, and that
        // remote lookup was told installed false.
        assertEquals(1, select(0, 3, 3));
        assertEquals(1, select(0, 3, 4));
        assertEquals(-1, select(0, 5, 4));
        assertEquals(false, v.installed);
        // Local 0 against remote 2 picks remote, looked up with installed true. With both at 0,
        // nothing is chosen.
        assertEquals(1, select(0, 0, 2));
        assertEquals(true, v.installed);
        assertEquals(-1, select(0, 2, 0));
        assertEquals(0, select(0, 0, 0));
        // Mode 8 picks as mode 0 does, except that after local 5 beats remote 4 the remote lookup
        // was made with installed true.
        assertEquals(1, select(8, 3, 3));
        assertEquals(-1, select(8, 5, 4));
        assertEquals(true, v.installed);
        assertEquals(1, select(8, 0, 2));
        assertEquals(0, select(8, 0, 0));
    }

    @Test
    public void localWinsTieInModesSixAndSeven() {
        // Modes 6 and 7 differ only in the installed flag after local 5 beats remote 4: true for
        // 6, false for 7.
        for (int mode : new int[] {6, 7}) {
            assertEquals(-1, select(mode, 3, 3));
            assertEquals(-1, select(mode, 5, 4));
            assertEquals(mode == 6, v.installed);
            assertEquals(1, select(mode, 3, 4));
            assertEquals(1, select(mode, 0, 2));
            assertEquals(true, v.installed);
            assertEquals(-1, select(mode, 2, 0));
            assertEquals(0, select(mode, 0, 0));
        }
    }

    @Test
    public void modeThreeTakesRemoteFirstAndModeFourLocalFirst() {
        // Mode 3 takes remote 2 over a higher local 5 without asking for the local version at all.
        // It falls back to local only when remote is 0.
        assertEquals(1, select(3, 5, 2));
        assertEquals(0, v.localAsked);
        assertEquals(-1, select(3, 5, 0));
        assertEquals(true, v.installed);
        assertEquals(0, select(3, 0, 0));

        // Mode 4 mirrors this: local 2 wins over remote 5 with no remote lookup (installed stays
        // null), and remote is used only when local is 0.
        assertEquals(-1, select(4, 2, 5));
        assertNull(v.installed);
        assertEquals(1, select(4, 0, 5));
        assertEquals(true, v.installed);
        assertEquals(0, select(4, 0, 0));
    }

    @Test
    public void modeFiveTakesOnlyRemote() {
        // Mode 5 never asks for the local version: remote 2 is chosen, and remote 0 means no
        // choice even though local is 9.
        assertEquals(1, select(5, 9, 2));
        assertEquals(0, select(5, 9, 0));
        assertEquals(0, v.localAsked);
        assertEquals(false, v.installed);
    }

    @Test
    public void defaultDispatcherHoldsModeOneResolver() {
        // The shared default dispatcher carries a resolver built with mode 1.
        assertEquals(1, MainDispatcher.DEFAULT.resolver.mode);
    }
}

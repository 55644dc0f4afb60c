package app.selvarix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrano.games.selvarix.SelvaRixGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Test
    public void seedsDefaultsKeepsValuesOnInsertAndUpdatesOnlyExistingNames() {
        PreferenceStore store = new PreferenceStore(Robolectric.buildActivity(SelvaRixGame.class).get());
        assertEquals("ON", store.getSetting("SOUND"));
        assertEquals("ON", store.getSetting("MUSIC"));
        assertEquals("2000", store.getSetting("DIAMONDS"));
        assertEquals("-1", store.getSetting("OPENED_LEVEL"));
        assertEquals("", store.getSetting("LEVEL_POWERUP"));

        store.updateSetting("SOUND", "OFF");
        store.insertSetting("SOUND");
        assertEquals("OFF", store.getSetting("SOUND"));
        store.insertSetting("VIBRATE");
        assertEquals("ON", store.getSetting("VIBRATE"));

        store.updateSetting("LANGUAGE", "EN");
        assertNull(store.getSetting("LANGUAGE"));
    }
}

package com.google.android.gms.internal.ads;

import android.util.Base64;

import com.pelrano.games.selvarix.SelvaRixGame;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import app.selvarix.ads.PreferenceStore;

import math.Cell;
import math.Rect;

/**
 * The game's settings: the settings store, soundOn and musicOn, read from the store
 * at start and saved by SelvaRixGame.onPause, and the chosen level. Also the point-in-rectangle
 * test and the purchase signature check.
 */
public final class u01 {
    public static PreferenceStore store;
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static int level;

    private u01() {
    }

    /**
     * Opens the settings store, seeds SOUND and MUSIC ("ON") where they are missing and reads
     * both: "OFF" turns the flag off.
     */
    public static void load(SelvaRixGame game) {
        store = new PreferenceStore(game);
        store.insertSetting("SOUND");
        store.insertSetting("MUSIC");
        soundOn = !"OFF".equals(store.getSetting("SOUND"));
        musicOn = !"OFF".equals(store.getSetting("MUSIC"));
    }

    /**
     * True when the point lies inside the rectangle or on its edge.
     */
    public static boolean contains(Rect rect, Cell point) {
        return rect.origin.x <= point.x && rect.origin.x + rect.width >= point.x
                && rect.origin.y <= point.y && rect.origin.y + rect.height >= point.y;
    }

    /**
     * Checks signedData against its Base64 SHA1withRSA signature with the Base64 X.509 public key.
     * A key that cannot be read throws IOException; a bad signature gives false.
     */
    public static boolean F(String publicKeyBase64, String signedData, String signatureBase64) throws IOException {
        PublicKey publicKey;
        try {
            byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signatureBase64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(signedData.getBytes());
            return signature.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }
    }
}

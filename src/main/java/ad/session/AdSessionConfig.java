/*
 * Holds the impression owner, video owner and a boolean flag for a tracking session, builds
 * instances only through create, reports whether each owner is Mode.NATIVE and writes all three
 * values into a new JSONObject. A null video owner becomes Mode.NONE at construction, so
 * isNativeVideo and toJson never see null for it, while the impression owner is stored exactly as
 * given.
 */
package ad.session;

import org.json.JSONObject;

import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

public class AdSessionConfig {
    private final Mode impressionOwner;
    private final Mode videoOwner;
    private final boolean customFlag;

    /**
     * Private, so every instance goes through create; because of the null-to-NONE substitution a
     * caller may pass null for videoOwner and isNativeVideo then returns false.
     */
    private AdSessionConfig(final Mode impressionOwner, final Mode videoOwner, final boolean customFlag) {
        this.impressionOwner = impressionOwner;
        if (videoOwner == null) {
            this.videoOwner = Mode.NONE;
        } else {
            this.videoOwner = videoOwner;
        }
        this.customFlag = customFlag;
    }

    public static AdSessionConfig create(final Mode impressionOwner, final Mode videoOwner, final boolean customFlag) {
        // Only impressionOwner is handed to dispatched calls 173 and 174 before construction;
        // videoOwner and customFlag go straight to the constructor.
        ReflectionDispatcher.obfuscate(173, null,
                new Object[]{impressionOwner,
                StringDecryptor.decryptString("396fc1c1c8caa44c39f75be40034f6bffc091de5facefa097cf6beb5ede49c3f")});
        ReflectionDispatcher.obfuscate(174, null, new Object[]{impressionOwner});

        return new AdSessionConfig(impressionOwner, videoOwner, customFlag);
    }

    public boolean isNativeImpression() {
        return Mode.NATIVE == this.impressionOwner;
    }

    public boolean isNativeVideo() {
        return Mode.NATIVE == this.videoOwner;
    }

    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // Each dispatched call gets the same json object, a key string and one field, so every
        // call to toJson returns a fresh object reflecting the current values.
        ReflectionDispatcher.obfuscate(175, null,
                new Object[]{json, StringDecryptor.decryptString("cfa87cb07c5c55e47bffaa91e3feda7e"), this.impressionOwner});
        ReflectionDispatcher.obfuscate(176, null,
                new Object[]{json,
                StringDecryptor.decryptString("e6d4f150bcc146e7c2716a09230ad85b4c9a67a123c82e8cc8f223a24b030662"), this.videoOwner});
        ReflectionDispatcher.obfuscate(177, null,
                new Object[]{json,
                StringDecryptor.decryptString("db12907d0088015d031e32a5149e36b84e7f081411ddc99a7d6b5c71bf9a4e9f"), this.customFlag});
        return json;
    }
}

/*
 * Immutable holder of a vendor key, a resource URL and a parameter string, created only through
 * createVendorResource and read back through three getters. The factory passes each value, with
 * its own message string, to a dispatched call, then hands all three unchanged to the private
 * constructor.
 */
package ad.session;

import java.net.URL;

import protect.dispatch.ReflectionDispatcher;
import protect.strings.StringDecryptor;

public final class VerificationResource {
    public static VerificationResource createVendorResource(String vendorKey, URL resourceUrl, String verificationParams) {
        // The three dispatched calls run in argument order, so vendorKey is handed over before
        // resourceUrl and verificationParams; each call to this factory returns a new instance.
        ReflectionDispatcher.obfuscate(183, null,
                new Object[]{vendorKey,
                StringDecryptor.decryptString("26b5e59c2e1128bb8d2da4577c0a38235397abbf48e1081dbde342abffc202c1")});
        ReflectionDispatcher.obfuscate(184, null,
                new Object[]{resourceUrl,
                StringDecryptor.decryptString("97550842209c932cf811fcea1bf28089e212a4371487bf585f1ed4f3ec396ad2")});
        ReflectionDispatcher.obfuscate(185, null,
                new Object[]{verificationParams,
                StringDecryptor.decryptString("6652c5a56c7b220bad92e135f486215556310bc59dded56d4df48dc25821ec564d91fd8a6549c830c69349ada7d5095b")});
        return new VerificationResource(vendorKey, resourceUrl, verificationParams);
    }

    private VerificationResource(String vendorKey, URL resourceUrl, String verificationParams) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParams = verificationParams;
    }

    public String getVendorKey() {
        return this.vendorKey;
    }

    public URL getResourceUrl() {
        return this.resourceUrl;
    }

    public String getVerificationParams() {
        return this.verificationParams;
    }

    private final String verificationParams;
    private final URL resourceUrl;
    private final String vendorKey;
}

/*
 * Stand-in for the string decoder that the library's code calls. The library's own strings stay
 * hidden: this decodes nothing, holds no plain text and hands each text back as it stands.
 */
package protect.strings;

public final class StringDecryptor {

    public static String decryptString(String text) {
        return text;
    }
}

/*
 * Checks two value types through their public surface: AdRequestInfo, built from 21 strings in a
 * fixed order, and ValidationConfig, built from six settings. Helpers spread a numbered array into
 * constructor or copy arguments, so each test can vary one position and see which field it
 * reaches. The tests cover copying, equality with hash codes, the order of toString, and the
 * mask-driven default copies, where a set bit keeps the original's field.
 */
package adsdk.request.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class RequestDataTest {

    /**
     * Builds 21 distinct values, one per AdRequestInfo field: index i holds prefix plus i+1, so
     * fields("v") gives v1 to v21 and array position matches constructor position.
     */
    private static String[] fields(String prefix) {
        String[] fields = new String[21];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = prefix + (i + 1);
        }
        return fields;
    }

    private static AdRequestInfo info(String... f) {
        return new AdRequestInfo(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12],
                f[13], f[14], f[15], f[16], f[17], f[18], f[19], f[20]);
    }

    /**
     * Passes the 21 values as new field values; the tests show that each set bit i of mask keeps
     * field i+1 of the original instead.
     */
    private static AdRequestInfo copyWithDefaults(AdRequestInfo original, int mask, String... f) {
        return AdRequestInfo.copyWithDefaults(original, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9],
                f[10], f[11], f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19], f[20], mask, null);
    }

    @Test
    public void adRequestInfoCopiesComparesAndPrints() {
        String[] v = fields("v");
        AdRequestInfo info = info(v);
        AdRequestInfo copy = info.copy(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11],
                v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20]);
        assertNotSame(info, copy);
        assertEquals(info, copy);
        assertEquals(info.hashCode(), copy.hashCode());

        String text = info.toString();
        // Each value is searched for after the previous match, so the assertion holds only when
        // toString prints the fields in constructor order.
        int at = -1;
        for (String value : v) {
            int next = text.indexOf(value, at + 1);
            assertTrue(value, next > at);
            at = next;
        }

        // AdRequestInfo is mutable: changing one field of the copy must break both equality and
        // the equal hash codes.
        copy.setPublisherId("other");
        assertNotEquals(info, copy);
        assertNotEquals(info.hashCode(), copy.hashCode());
    }

    @Test
    public void copyWithDefaultsKeepsTheOriginalForSetBits() {
        AdRequestInfo original = info(fields("v"));
        String[] w = fields("w");

        assertEquals(info(w), copyWithDefaults(original, 0, w));
        // (1 << 21) - 1 sets bits 0 to 20, one for each of the 21 fields, so every field comes
        // from the original.
        assertEquals(original, copyWithDefaults(original, (1 << 21) - 1, w));

        // Bits 0, 9 and 20 keep fields 1, 10 and 21 from the original (v1, v10, v21); the clear
        // bits in between take the new values, as w2 and w11 show.
        AdRequestInfo mixed = copyWithDefaults(original, 1 | 1 << 9 | 1 << 20, w);
        assertEquals("v1", mixed.getLatitude());
        assertEquals("w2", mixed.getLongitude());
        assertEquals("v10", mixed.getDeviceVersion());
        assertEquals("w11", mixed.getPackageName());
        assertEquals("v21", mixed.getPublisherId());
    }

    @Test
    public void anyDifferentFieldMakesRequestsUnequal() {
        AdRequestInfo info = info(fields("v"));
        for (int i = 0; i < 21; i++) {
            String[] changed = fields("v");
            changed[i] = "x";
            assertNotEquals("field " + (i + 1), info, info(changed));
        }
    }

    @Test
    public void validationConfigDefaultsAndCopies() {
        assertEquals(new ValidationConfig(0L, 0, false, 0, 0L, new ArrayList<InstanceSettings>()), new ValidationConfig());

        List<InstanceSettings> list = new ArrayList<InstanceSettings>();
        ValidationConfig set = new ValidationConfig(1L, 2, true, 3, 4L, list);
        // Mask 33 is binary 100001: bits 0 and 5 keep the first setting (1L) and the list from
        // set, while the four in between take the 9s and false.
        ValidationConfig copy = ValidationConfig.copy$default(set, 9L, 9, false, 9, 9L, Collections.emptyList(), 33, null);
        assertEquals(new ValidationConfig(1L, 9, false, 9, 9L, list), copy);
        assertSame(list, copy.getValidation());
        // Mask 63 sets all six bits, so every setting is kept and even the null list argument is
        // ignored.
        assertEquals(set, ValidationConfig.copy$default(set, 0L, 0, false, 0, 0L, null, 63, null));

        assertThrows(IllegalArgumentException.class, () -> set.copy(1L, 2, true, 3, 4L, null));
    }

    @Test
    public void validationConfigEqualityCoversTheSixSettings() {
        List<InstanceSettings> list = new ArrayList<InstanceSettings>();
        ValidationConfig config = new ValidationConfig(1L, 2, true, 3, 4L, list);
        ValidationConfig same = new ValidationConfig(1L, 2, true, 3, 4L, new ArrayList<InstanceSettings>());
        assertEquals(config, same);
        assertEquals(config.hashCode(), same.hashCode());

        // Each entry differs from config in exactly one of the six settings, the last by holding
        // one element instead of none.
        ValidationConfig[] others = {
                new ValidationConfig(5L, 2, true, 3, 4L, list),
                new ValidationConfig(1L, 5, true, 3, 4L, list),
                new ValidationConfig(1L, 2, false, 3, 4L, list),
                new ValidationConfig(1L, 2, true, 5, 4L, list),
                new ValidationConfig(1L, 2, true, 3, 5L, list),
                new ValidationConfig(1L, 2, true, 3, 4L, Collections.singletonList(new InstanceSettings())),
        };
        for (ValidationConfig other : others) {
            assertNotEquals(config, other);
            assertNotEquals(config.hashCode(), other.hashCode());
        }
    }
}

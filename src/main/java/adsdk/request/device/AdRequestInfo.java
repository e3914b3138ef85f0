/*
 * Holds the strings describing one ad request: location, user agent, locale, advertising id, OS
 * and device details, app package, carrier and cell data, network type, signal level, SDK version
 * and publisher id. Instances come from the constructor or from copy, and copyWithDefaults picks
 * each field of a new copy from either the original or a supplied argument. The publisher id is
 * the only field that can change after construction. Equality is decided field by field through
 * ReflectionDispatcher calls, while hashCode combines String hash codes directly, and toString
 * joins values with labels from StringDecryptor.
 */
package adsdk.request.device;

import protect.strings.StringDecryptor;
import protect.dispatch.ReflectionDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Every attribute is kept as a String, including coordinates, cell id and signal level, so callers
 * must format numbers before building an instance and parse them again when reading.
 */
public final class AdRequestInfo {
    private final String latitude;
    private final String longitude;
    private final String userAgent;
    private final String locale;
    private final String advertisingId;
    private final String osId;
    private final String osVer;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final String deviceVersion;
    private final String packageName;
    private final String networkOperName;
    private final String isp;
    private final String ispName;
    private final String cellId;
    private final String locationAreaCode;
    private final String networkType;
    private final String signalLevel;
    private final String deviceType;
    private final String sdkVersion;
    /**
     * Unlike the twenty fields above it, this one is not final, because setPublisherId reassigns
     * it. Changing it changes hashCode, so an instance must not be modified while it is a key in a
     * hash-based collection.
     */
    private String publisherId;

    /**
     * Assigns each argument to the field of the same name in parameter order, with no checks or
     * conversion in this body. That parameter order also fixes the componentN numbering, the
     * copyWithDefaults bit positions and the equals call ids.
     */
    public AdRequestInfo(@NotNull String latitude, @NotNull String longitude, @NotNull String userAgent, @NotNull String locale, @NotNull String advertisingId, @NotNull String osId, @NotNull String osVer, @NotNull String deviceModel, @NotNull String deviceManufacturer, @NotNull String deviceVersion, @NotNull String packageName, @NotNull String networkOperName, @NotNull String isp, @NotNull String ispName, @NotNull String cellId, @NotNull String locationAreaCode, @NotNull String networkType, @NotNull String signalLevel, @NotNull String deviceType, @NotNull String sdkVersion, @NotNull String publisherId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.userAgent = userAgent;
        this.locale = locale;
        this.advertisingId = advertisingId;
        this.osId = osId;
        this.osVer = osVer;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceVersion = deviceVersion;
        this.packageName = packageName;
        this.networkOperName = networkOperName;
        this.isp = isp;
        this.ispName = ispName;
        this.cellId = cellId;
        this.locationAreaCode = locationAreaCode;
        this.networkType = networkType;
        this.signalLevel = signalLevel;
        this.deviceType = deviceType;
        this.sdkVersion = sdkVersion;
        this.publisherId = publisherId;
    }

    // Each set bit of mask keeps the original's value for the parameter at that position.
    @NotNull
    public static AdRequestInfo copyWithDefaults(AdRequestInfo original, String latitude, String longitude, String userAgent, String locale, String advertisingId, String osId, String osVer, String deviceModel, String deviceManufacturer, String deviceVersion, String packageName, String networkOperName, String isp, String ispName, String cellId, String locationAreaCode, String networkType, String signalLevel, String deviceType, String sdkVersion, String publisherId, int mask, Object handler) {
        // Bit k (value 1 shifted left by k) selects parameter k+1, so 1 covers latitude and
        // 1048576 (1 shifted left by 20) covers publisherId, the twenty-first. For example, mask 3
        // keeps the original's latitude and longitude and takes the other nineteen values from the
        // arguments, mask 0 uses every argument, and mask 2097151 (all 21 bits) reproduces the
        // original's current values. The result always comes from copy, so it is a new object and
        // the original is left untouched.
        return original.copy((mask & 1) != 0 ? original.latitude : latitude, (mask & 2) != 0 ? original.longitude : longitude, (mask & 4) != 0 ? original.userAgent : userAgent, (mask & 8) != 0 ? original.locale : locale, (mask & 16) != 0 ? original.advertisingId : advertisingId, (mask & 32) != 0 ? original.osId : osId, (mask & 64) != 0 ? original.osVer : osVer, (mask & 128) != 0 ? original.deviceModel : deviceModel, (mask & 256) != 0 ? original.deviceManufacturer : deviceManufacturer, (mask & 512) != 0 ? original.deviceVersion : deviceVersion, (mask & 1024) != 0 ? original.packageName : packageName, (mask & 2048) != 0 ? original.networkOperName : networkOperName, (mask & 4096) != 0 ? original.isp : isp, (mask & 8192) != 0 ? original.ispName : ispName, (mask & 16384) != 0 ? original.cellId : cellId, (mask & 32768) != 0 ? original.locationAreaCode : locationAreaCode, (mask & 65536) != 0 ? original.networkType : networkType, (mask & 131072) != 0 ? original.signalLevel : signalLevel, (mask & 262144) != 0 ? original.deviceType : deviceType, (mask & 524288) != 0 ? original.sdkVersion : sdkVersion, (mask & 1048576) != 0 ? original.publisherId : publisherId);
    }

    /**
     * The componentN accessors are numbered by constructor position, not by their order in this
     * file: component1 is latitude, component10 is deviceVersion (the tenth parameter) and
     * component21 is publisherId. Each returns the same field as the matching getter.
     */
    @NotNull
    public final String component1() {
        return this.latitude;
    }

    @NotNull
    public final String component10() {
        return this.deviceVersion;
    }

    @NotNull
    public final String component11() {
        return this.packageName;
    }

    @NotNull
    public final String component12() {
        return this.networkOperName;
    }

    @NotNull
    public final String component13() {
        return this.isp;
    }

    @NotNull
    public final String component14() {
        return this.ispName;
    }

    @NotNull
    public final String component15() {
        return this.cellId;
    }

    @NotNull
    public final String component16() {
        return this.locationAreaCode;
    }

    @NotNull
    public final String component17() {
        return this.networkType;
    }

    @NotNull
    public final String component18() {
        return this.signalLevel;
    }

    @NotNull
    public final String component19() {
        return this.deviceType;
    }

    @NotNull
    public final String component2() {
        return this.longitude;
    }

    @NotNull
    public final String component20() {
        return this.sdkVersion;
    }

    @NotNull
    public final String component21() {
        return this.publisherId;
    }

    @NotNull
    public final String component3() {
        return this.userAgent;
    }

    @NotNull
    public final String component4() {
        return this.locale;
    }

    @NotNull
    public final String component5() {
        return this.advertisingId;
    }

    @NotNull
    public final String component6() {
        return this.osId;
    }

    @NotNull
    public final String component7() {
        return this.osVer;
    }

    @NotNull
    public final String component8() {
        return this.deviceModel;
    }

    @NotNull
    public final String component9() {
        return this.deviceManufacturer;
    }

    /**
     * Builds a fresh instance from the given values alone and reads nothing from this one. Even
     * publisherId has to be passed explicitly, so a value set earlier through setPublisherId
     * carries over only if the caller supplies it.
     */
    @NotNull
    public final AdRequestInfo copy(@NotNull String latitude, @NotNull String longitude, @NotNull String userAgent, @NotNull String locale, @NotNull String advertisingId, @NotNull String osId, @NotNull String osVer, @NotNull String deviceModel, @NotNull String deviceManufacturer, @NotNull String deviceVersion, @NotNull String packageName, @NotNull String networkOperName, @NotNull String isp, @NotNull String ispName, @NotNull String cellId, @NotNull String locationAreaCode, @NotNull String networkType, @NotNull String signalLevel, @NotNull String deviceType, @NotNull String sdkVersion, @NotNull String publisherId) {
        return new AdRequestInfo(latitude, longitude, userAgent, locale, advertisingId, osId, osVer, deviceModel, deviceManufacturer, deviceVersion, packageName, networkOperName, isp, ispName, cellId, locationAreaCode, networkType, signalLevel, deviceType, sdkVersion, publisherId);
    }

    // Field comparisons go through the dispatcher, one call id per field.
    @Override
    public boolean equals(Object o) {
        // A reference to itself short-circuits to true, before any dispatcher call is made.
        if (this != o) {
            // Null and objects of any other class fail this test and yield false.
            if (o instanceof AdRequestInfo) {
                AdRequestInfo that = (AdRequestInfo) o;
                // The && chain stops at the first comparison that returns false, so later call ids
                // are not reached. Ids 734 to 754 follow constructor order, from latitude to
                // publisherId. Each result is cast to Boolean and unboxed, so a null result would
                // raise a NullPointerException here instead of returning false.
                return (Boolean) ReflectionDispatcher.obfuscate(
                        734, null, new Object[]{
                                this.latitude, that.latitude
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        735, null, new Object[]{
                                this.longitude, that.longitude
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        736, null, new Object[]{
                                this.userAgent, that.userAgent
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        737, null, new Object[]{
                                this.locale, that.locale
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        738, null, new Object[]{
                                this.advertisingId, that.advertisingId
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        739, null, new Object[]{
                                this.osId, that.osId
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        740, null, new Object[]{
                                this.osVer, that.osVer
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        741, null, new Object[]{
                                this.deviceModel, that.deviceModel
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        742, null, new Object[]{
                                this.deviceManufacturer, that.deviceManufacturer
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        743, null, new Object[]{
                                this.deviceVersion, that.deviceVersion
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        744, null, new Object[]{
                                this.packageName, that.packageName
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        745, null, new Object[]{
                                this.networkOperName, that.networkOperName
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        746, null, new Object[]{
                                this.isp, that.isp
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        747, null, new Object[]{
                                this.ispName, that.ispName
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        748, null, new Object[]{
                                this.cellId, that.cellId
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        749, null, new Object[]{
                                this.locationAreaCode, that.locationAreaCode
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        750, null, new Object[]{
                                this.networkType, that.networkType
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        751, null, new Object[]{
                                this.signalLevel, that.signalLevel
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        752, null, new Object[]{
                                this.deviceType, that.deviceType
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        753, null, new Object[]{
                                this.sdkVersion, that.sdkVersion
                        }
                ) && (Boolean) ReflectionDispatcher.obfuscate(
                        754, null, new Object[]{
                                this.publisherId, that.publisherId
                        }
                );
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The getters expose the same fields as the componentN accessors, under descriptive names. For
     * instance, getLatitude and component1 both return latitude, and getPublisherId and
     * component21 both return the current publisherId.
     */
    @NotNull
    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    @NotNull
    public final String getCellId() {
        return this.cellId;
    }

    @NotNull
    public final String getDeviceManufacturer() {
        return this.deviceManufacturer;
    }

    @NotNull
    public final String getDeviceModel() {
        return this.deviceModel;
    }

    @NotNull
    public final String getDeviceType() {
        return this.deviceType;
    }

    @NotNull
    public final String getDeviceVersion() {
        return this.deviceVersion;
    }

    @NotNull
    public final String getIsp() {
        return this.isp;
    }

    @NotNull
    public final String getIspName() {
        return this.ispName;
    }

    @NotNull
    public final String getLatitude() {
        return this.latitude;
    }

    @NotNull
    public final String getLocale() {
        return this.locale;
    }

    @NotNull
    public final String getLocationAreaCode() {
        return this.locationAreaCode;
    }

    @NotNull
    public final String getLongitude() {
        return this.longitude;
    }

    @NotNull
    public final String getNetworkOperName() {
        return this.networkOperName;
    }

    @NotNull
    public final String getNetworkType() {
        return this.networkType;
    }

    @NotNull
    public final String getOsId() {
        return this.osId;
    }

    @NotNull
    public final String getOsVer() {
        return this.osVer;
    }

    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }

    @NotNull
    public final String getPublisherId() {
        return this.publisherId;
    }

    @NotNull
    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    @NotNull
    public final String getSignalLevel() {
        return this.signalLevel;
    }

    @NotNull
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier scheme, folding fields in constructor order. Each step adds a
        // field's String hash to the running total and multiplies by 31, so latitude's hash ends
        // up scaled by 31 to the power 20 and publisherId's is added unscaled at the end. Int
        // overflow wraps silently. A null field counts as 0 instead of throwing, even though the
        // parameters are annotated NotNull.
        String value = this.latitude;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.longitude;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.userAgent;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.locale;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.advertisingId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.osId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.osVer;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceModel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceManufacturer;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceVersion;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.packageName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.networkOperName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.isp;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.ispName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.cellId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.locationAreaCode;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.networkType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.signalLevel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.sdkVersion;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.publisherId;
        // The last field is added without a further multiplication, so two instances differing
        // only in publisherId hash apart by exactly the difference of those two String hashes,
        // modulo int overflow.
        return result + (value != null ? value.hashCode() : 0);
    }

    /**
     * Because publisherId is part of hashCode, calling this changes the object's hash. Instances
     * kept in hash-based sets or maps must be removed before the call and re-added after it.
     */
    public final void setPublisherId(@NotNull String publisherId) {
        // The dispatcher is called with id 755, the new value and a decrypted string, and its
        // result is discarded. If the call throws, the assignment below never runs and the old
        // publisher id stays in place.
        ReflectionDispatcher.obfuscate(
                755, null, new Object[]{
                        publisherId, StringDecryptor.decryptString("6b0cecf02b01c2ac026cb8f276c0293f")
                }
        );
        this.publisherId = publisherId;
    }

    @Override
    public String toString() {
        // Builds the text by alternating a decrypted label with each field value in constructor
        // order, with one more decrypted piece after publisherId. Each call therefore makes 22
        // StringDecryptor calls, since nothing is cached, and a null field appears as the text
        // "null" through string concatenation.
        return StringDecryptor.decryptString("796932f028b2306c31f4bc2b35c46bef4d80781844ec83004722746fb0b8dda5")
                + this.latitude
                + StringDecryptor.decryptString("b1866615c3bb54ba55a95572c09a4f36")
                + this.longitude
                + StringDecryptor.decryptString("c258a4942eb81df07184c112db628dc2")
                + this.userAgent
                + StringDecryptor.decryptString("33f74edb5deaa6a41ae6c114eafc1d0a")
                + this.locale
                + StringDecryptor.decryptString("ad52bdb73847db9131f7d2faf372ea334c9a67a123c82e8cc8f223a24b030662")
                + this.advertisingId
                + StringDecryptor.decryptString("35c833f40d7cae473c2f6c7fd68e2120")
                + this.osId
                + StringDecryptor.decryptString("7966687d8fff4ea62255b1a788a43454")
                + this.osVer
                + StringDecryptor.decryptString("9b3e6a5a92948def7e0965f0540ed613")
                + this.deviceModel
                + StringDecryptor.decryptString("862c7a9e15fc2b19fd96ac4688a70246f43d5d0471432b234238b234ed8890c6")
                + this.deviceManufacturer
                + StringDecryptor.decryptString("936855f3fe49759747e8d851eed68fe84c9a67a123c82e8cc8f223a24b030662")
                + this.deviceVersion
                + StringDecryptor.decryptString("a97fb9b1959165dc139369ad89257682")
                + this.packageName
                + StringDecryptor.decryptString("6a9b1a578a8a531c7b9b841ac98466e3d4f5b3e308fc22147325f18c7d0de894")
                + this.networkOperName
                + StringDecryptor.decryptString("06d000cac207119601063631e476a15d")
                + this.isp
                + StringDecryptor.decryptString("5edc90e9eafa51783e68642b8164e8d7")
                + this.ispName
                + StringDecryptor.decryptString("2fb9432830ac3d10ef214389c502afa4")
                + this.cellId
                + StringDecryptor.decryptString("908cd880624883970e60af91ea499abf13ab589c50a53709d8dce33f6993b57e")
                + this.locationAreaCode
                + StringDecryptor.decryptString("f1d7e302c14f4ba4bfdf91abd443e768")
                + this.networkType
                + StringDecryptor.decryptString("7ffbca5e46a138b08c3596e0d2888039")
                + this.signalLevel
                + StringDecryptor.decryptString("3742d9820fd91e146149735d37b8e9f5")
                + this.deviceType
                + StringDecryptor.decryptString("9169c80091200312b4ede1f9020d4a51")
                + this.sdkVersion
                + StringDecryptor.decryptString("0de75643f9f60e85b159011a77f80226")
                + this.publisherId
                + StringDecryptor.decryptString("c314b0d9b7a4a5a38691b1e06e177fc4");
    }
}

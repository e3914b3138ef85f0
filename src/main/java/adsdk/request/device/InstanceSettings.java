package adsdk.request.device;

/**
 * One entry of ValidationConfig's validation list.
 */
public final class InstanceSettings {
}

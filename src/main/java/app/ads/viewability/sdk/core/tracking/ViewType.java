package app.ads.viewability.sdk.core.tracking;

/**
 * How a walk treats a view: PARENT on a focused chain, CHILD recorded, IGNORED skipped.
 */
public enum ViewType {
    PARENT,
    CHILD,
    IGNORED
}

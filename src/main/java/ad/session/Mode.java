package ad.session;

/**
 * Who reports impressions and media events of a session.
 */
public enum Mode {
    NATIVE,
    JAVASCRIPT,
    /**
     * NONE is refused as the impression owner. A null video owner is written as NONE.
     */
    NONE
}

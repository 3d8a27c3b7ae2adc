package app.gms;

final class Checks {
    /**
     * Throws NullPointerException when the reference is null.
     */
    static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

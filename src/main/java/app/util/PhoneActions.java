/*
 * Holds two action-name strings for editing and binding a phone number.
 */
package app.util;

public final class PhoneActions {
    public static String editPhone = "editphone";
    public static String bindPhone = "bindphone";
}

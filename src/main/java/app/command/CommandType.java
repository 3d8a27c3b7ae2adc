package app.command;

/**
 * Kinds of server command; the entry "set('tid', 'key', 'value')" is a Set.
 */
public enum CommandType {
    None, Set;

    /**
     * Matches the part before '(' ignoring case; anything else is None.
     */
    public static CommandType fromName(String name) {
        String head = name.split("\\(", 2)[0].trim();
        for (CommandType type : values()) {
            if (type != None && type.name().equalsIgnoreCase(head)) {
                return type;
            }
        }
        return None;
    }
}
